/*
 * Creates app components at startup from classes named in a Bundle, building each one after the
 * classes it depends on and caching the results. getInstance hands out one shared AppInitializer.
 * discoverInitializers fills discoveredClasses and then drives initializeComponent, which recurses
 * through dependencies and stores each created object in initializedComponents so later requests
 * get the same object. Neither collection is ever cleared.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;


import androidx.startup.Initializer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all")
public final class AppInitializer {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    /**
     * Accumulates across every discoverInitializers call, so later calls also walk classes found
     * earlier; those are served from the cache.
     */
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // Keeps only the application context, so an Activity passed in is not retained by the
        // singleton.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers every bundle key whose value equals the startup marker string and that names a
     * Initializer, then initializes each one. A null bundle does nothing.
     */
    public void discoverInitializers(Bundle bundle) {
        String startupMarker = this.appContext.getString(app.startup.StartupResources.androidx_startup);
        if (bundle != null) {
            try {
                // A fresh in-progress set for this run, shared through the whole recursion so
                // cycles across dependencies are seen.
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    // getString with a null default gives null for a missing value, and
                    // marker.equals(null) is false, so such keys are skipped.
                    if (startupMarker.equals(bundle.getString(key, null))) {
                        // Classes that load but do not implement Initializer are ignored; a key
                        // naming no class aborts the run at the catch below.
                        Class<?> componentClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(componentClass)) {
                            this.discoveredClasses.add(componentClass);
                        }
                    }
                }
                Iterator it = this.discoveredClasses.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    /**
     * Creates cls after its dependencies, depth first, and caches each result so every component
     * is created once. hashSet holds the classes currently being built, and meeting one again
     * means a cycle. Synchronized, so two threads asking at once still create it once.
     */
    public synchronized Object initializeComponent(Class cls, HashSet hashSet) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        Object result;
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            // Checked before the cache because a class in progress is not cached yet. Example: A
            // depends on B and B on A; A is added, then B, then B asks for A and finds it here.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!this.initializedComponents.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor; any failure here or below, including a
                    // nested cycle error, is wrapped in InitializationException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initializedComponents.containsKey(dependency)) {
                                initializeComponent(dependency, hashSet);
                            }
                        }
                    }
                    result = initializer.create(this.appContext);
                    // Removed only after create succeeds, so a second path reaching this class
                    // later hits the cache rather than the cycle check.
                    hashSet.remove(cls);
                    this.initializedComponents.put(cls, result);
                } catch (Throwable th) {
                    throw new InitializationException(th);
                }
            } else {
                result = this.initializedComponents.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}

/*
 * Holds the arguments of one ConnectionButton call: connected and blocked flags, a
 * ConnectionStateCallback, a click action, SharedPreferences, a Context and the changed mask.
 * Invoking it with a Composer as the first argument repeats that call. The second argument is
 * ignored and the result is Unit.
 */
package com.dalrobex.lazarous.screens;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.vpn.stats.ConnectionStateCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Re-runs HomeScreenKt.ConnectionButton with the captured arguments and the given Composer.
 */
public final class ServersContentLambda implements Function2 {
    public final boolean isConnected;
    public final ConnectionStateCallback callback;
    public final Function0 onClick;
    public final SharedPreferences preferences;
    public final Context context;
    public final boolean isBlocked;
    public final int changed;

    public ServersContentLambda(boolean isConnected, ConnectionStateCallback callback, Function0 onClick, SharedPreferences preferences, Context context, boolean isBlocked, int changed) {
        this.isConnected = isConnected;
        this.callback = callback;
        this.onClick = onClick;
        this.preferences = preferences;
        this.context = context;
        this.isBlocked = isBlocked;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Sets bit 0, the force bit in Compose, on the saved mask before updateChangedFlags
        // normalises it; for example 4 becomes 5 first.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The captured Context and SharedPreferences are passed on as they are, so the repeated
        // call sees the same objects as the first.
        HomeScreenKt.ConnectionButton(this.isConnected, this.callback, this.onClick, this.preferences, this.context, this.isBlocked, composer, changed);
        return Unit.INSTANCE;
    }
}

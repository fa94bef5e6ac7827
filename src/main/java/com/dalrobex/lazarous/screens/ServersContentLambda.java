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
    public final boolean enabled;
    public final ConnectionStateCallback state;
    public final Function0 onClick;
    public final SharedPreferences preferences;
    public final Context context;
    public final boolean expanded;
    public final int changed;

    public ServersContentLambda(boolean enabled, ConnectionStateCallback state, Function0 onClick, SharedPreferences preferences, Context context, boolean expanded, int changed) {
        this.enabled = enabled;
        this.state = state;
        this.onClick = onClick;
        this.preferences = preferences;
        this.context = context;
        this.expanded = expanded;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Setting bit 0 forces the call to recompose. updateChangedFlags adjusts the remaining
        // bits for the restarted call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        HomeScreenKt.ConnectionButton(this.enabled, this.state, this.onClick, this.preferences, this.context, this.expanded, composer, changed);
        return Unit.INSTANCE;
    }
}

package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Re-runs HomeScreenKt.UpdateDialog with the captured arguments and the given Composer.
 */
public final class LayoutContentLambda implements Function2 {
    public final String label;
    public final String message;
    public final String hint;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final int changed;

    public LayoutContentLambda(String label, String message, String hint,
                               boolean enabled, Function0 onConfirm,
                               Function0 onDismiss, int changed) {
        this.label = label;
        this.message = message;
        this.hint = hint;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Setting bit 0 forces the call to recompose. updateChangedFlags adjusts the remaining
        // bits.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        HomeScreenKt.UpdateDialog(this.label, this.message, this.hint, this.enabled, this.onConfirm, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the current and new version strings, the download URL, the mandatory flag, the dismiss and
 * update actions and the changed mask of one UpdateDialog call. Invoking it with a Composer as the
 * first argument repeats that call. The second argument is ignored and the result is Unit.
 */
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
    public final String currentVersion;
    public final String newVersion;
    public final String downloadUrl;
    public final boolean isMandatory;
    public final Function0 onDismiss;
    public final Function0 onUpdate;
    public final int changed;

    public LayoutContentLambda(String currentVersion, String newVersion, String downloadUrl,
                               boolean isMandatory, Function0 onDismiss,
                               Function0 onUpdate, int changed) {
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.downloadUrl = downloadUrl;
        this.isMandatory = isMandatory;
        this.onDismiss = onDismiss;
        this.onUpdate = onUpdate;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Sets bit 0 of the saved mask, the force bit in Compose, then lets updateChangedFlags
        // normalise it; saved flags 0 become 1 before normalising.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The arguments are passed in the same order they were captured, so adding a parameter to
        // UpdateDialog means adding a field here too.
        HomeScreenKt.UpdateDialog(this.currentVersion, this.newVersion, this.downloadUrl, this.isMandatory, this.onDismiss, this.onUpdate, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the painter, tint, click action and changed mask of one SettingItem call so that the call
 * can be repeated during recomposition. Only the first invoke argument is read, and it must be a
 * Composer; the second is ignored, and the result is always Unit.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Re-runs SettingsComponents.SettingItem with the captured arguments and the given Composer.
 */
public final class ImageContentLambda implements Function2 {
    public final Painter painter;
    public final long tint;
    public final Function0 onClick;
    public final int changed;

    public ImageContentLambda(Painter painter, long tint, Function0 onClick, int changed) {
        this.painter = painter;
        this.tint = tint;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // ORs in bit 0, which Compose treats as the force bit, then normalises the mask; for
        // example saved flags 6 become 7 before normalising.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsComponents.SettingItem(this.painter, this.tint, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Holds the painter, title, subtitle, color and changed mask of one InfoRow call so the call can
 * be repeated during recomposition. Only the first invoke argument is read, and it must be a
 * Composer; the result is always Unit.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Re-runs SettingsComponents.InfoRow with the captured arguments and the given Composer.
 */
public final class TextImageContentLambda implements Function2 {
    public final Painter painter;
    public final String title;
    public final String subtitle;
    public final long color;
    public final int changed;

    public TextImageContentLambda(Painter painter, String title, String subtitle, long color, int changed) {
        this.painter = painter;
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // ORs in bit 0, the force bit in Compose, then normalises the mask; saved flags 2 become 3
        // before updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsComponents.InfoRow(this.painter, this.title, this.subtitle, this.color, composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Stores a picked value and makes it visible. Every kind writes the argument into valueState and
 * then sets visibleState to true. Kinds 0 and 1 cast the argument to Integer, and any other kind
 * casts it to String, so a mismatched argument throws ClassCastException before any state changes.
 * For example, kind 2 given "abc" stores "abc" and shows it. A null argument passes either cast
 * and is stored as null.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class StateUpdater implements Function1 {
    public final int kind;
    public final MutableState valueState;
    public final MutableState visibleState;

    public StateUpdater(final MutableState valueState, final MutableState visibleState, final int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                final Integer value = (Integer) o;
                // The value is written before visibility, so by the time it shows, the new value
                // is already in place.
                this.valueState.setValue(value);
                this.visibleState.setValue(true);
                break;
            }
            case 1: {
                final Integer value = (Integer) o;
                this.valueState.setValue(value);
                this.visibleState.setValue(true);
                break;
            }
            case 2: {
                final String value = (String) o;
                this.valueState.setValue(value);
                this.visibleState.setValue(true);
                break;
            }
            default: {
                final String value = (String) o;
                this.valueState.setValue(value);
                this.visibleState.setValue(true);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin Lambda of arity zero, the super argument, that carries a TypefaceOptions and a Compose
 * State as public fields.
 */
package app.ui;

import androidx.compose.runtime.State;

import kotlin.jvm.internal.Lambda;

public final class TypefaceHolder extends Lambda {
    public final TypefaceOptions options;
    public final State fontState;

    public TypefaceHolder(TypefaceOptions options, State fontState) {
        super(0);
        this.options = options;
        this.fontState = fontState;
    }
}

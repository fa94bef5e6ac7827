package app.ui;

import androidx.compose.runtime.State;

import lambda.ArityLambda;

public final class TypefaceHolder extends ArityLambda {
    public final TypefaceOptions options;
    public final State fontState;

    public TypefaceHolder(TypefaceOptions options, State fontState) {
        // Arity 0: this lambda takes no arguments.
        super(0);
        this.options = options;
        this.fontState = fontState;
    }
}

package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda uses indices 4 to 6 here and ComposableSingletonLambda uses 1 to 4. They continue
 * after the indices in HomeComposables, so no index is shared.
 */
public abstract class LoginComposables {
    public static final ComposableLambda loginHeader;
    public static final ComposableLambda loginButton;
    public static final ComposableLambda loginFooter;
    public static final ComposableLambda loginIcon;
    public static final ComposableLambda loginError;
    public static final ComposableLambda loginHint;
    public static final ComposableLambda loginLabel;

    static {
        loginHeader = ComposableLambdaKt.composableLambdaInstance(1541951321, false, new ComposableSingletonLambda(1));
        loginButton = ComposableLambdaKt.composableLambdaInstance(1787759195, false, new ComposableSingletonLambda(2));
        loginFooter = ComposableLambdaKt.composableLambdaInstance(105037268, false, new ComposableSingletonLambda(3));
        loginIcon = ComposableLambdaKt.composableLambdaInstance(1369874390, false, new ScreenButtonLambda(4));
        loginError = ComposableLambdaKt.composableLambdaInstance(249052396, false, new ScreenButtonLambda(5));
        loginHint = ComposableLambdaKt.composableLambdaInstance(-1033119890, false, new ScreenButtonLambda(6));
        loginLabel = ComposableLambdaKt.composableLambdaInstance(1831565824, false, new ComposableSingletonLambda(4));

    }
}

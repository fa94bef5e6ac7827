/*
 * Holds the login screen's composable blocks: the code field's label, icon and clear icon, the
 * support, buy and exit button contents, and a notice title. Each is created once in the static
 * initializer, so repeated compositions reuse the same ComposableLambda.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda uses indices 4 to 6 here and ComposableSingletonLambda uses 1 to 4. They continue
 * after the indices in HomeComposables, so no index is shared.
 */
public abstract class LoginComposables {
    public static final ComposableLambda codeLabel;
    public static final ComposableLambda codeIcon;
    public static final ComposableLambda clearIcon;
    public static final ComposableLambda supportButtonContent;
    public static final ComposableLambda buyButtonContent;
    public static final ComposableLambda exitButtonContent;
    public static final ComposableLambda noticeTitle;

    static {
        // The label and icons use ComposableSingletonLambda, and the buttons below use
        // ScreenButtonLambda.
        codeLabel = ComposableLambdaKt.composableLambdaInstance(1541951321, false, new ComposableSingletonLambda(1));
        codeIcon = ComposableLambdaKt.composableLambdaInstance(1787759195, false, new ComposableSingletonLambda(2));
        clearIcon = ComposableLambdaKt.composableLambdaInstance(105037268, false, new ComposableSingletonLambda(3));
        supportButtonContent = ComposableLambdaKt.composableLambdaInstance(1369874390, false, new ScreenButtonLambda(4));
        // buyButtonContent and exitButtonContent have the same names as fields in MainComposables,
        // but they use different indices and keys, so they are separate blocks.
        buyButtonContent = ComposableLambdaKt.composableLambdaInstance(249052396, false, new ScreenButtonLambda(5));
        exitButtonContent = ComposableLambdaKt.composableLambdaInstance(-1033119890, false, new ScreenButtonLambda(6));
        noticeTitle = ComposableLambdaKt.composableLambdaInstance(1831565824, false, new ComposableSingletonLambda(4));

    }
}

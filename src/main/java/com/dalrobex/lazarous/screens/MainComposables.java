package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda indices 7 to 10 and ComposableSingletonLambda indices 5 and 6 follow those used by
 * the Home and Login holders.
 */
public abstract class MainComposables {
    public static final ComposableLambda mainHeader;
    public static final ComposableLambda mainButton;
    public static final ComposableLambda mainFooter;
    public static final ComposableLambda mainIcon;
    public static final ComposableLambda mainDialog;
    public static final ComposableLambda mainItem;

    static {
        mainHeader = ComposableLambdaKt.composableLambdaInstance(1433899672, false, new ScreenButtonLambda(7));
        mainButton = ComposableLambdaKt.composableLambdaInstance(-1674090282, false, new ScreenButtonLambda(8));
        mainFooter = ComposableLambdaKt.composableLambdaInstance(-1961214716, false, new ComposableSingletonLambda(5));
        mainIcon = ComposableLambdaKt.composableLambdaInstance(1013701855, false, new ScreenButtonLambda(9));
        mainDialog = ComposableLambdaKt.composableLambdaInstance(706649008, false, new ScreenButtonLambda(10));
        mainItem = ComposableLambdaKt.composableLambdaInstance(-734509833, false, new ComposableSingletonLambda(6));
    }
}

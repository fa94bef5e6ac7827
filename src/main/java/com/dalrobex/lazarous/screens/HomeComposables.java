package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas created once at class load. The first argument is the key for
 * composableLambdaInstance, and false requests no tracking. The content index picks which body
 * runs.
 */
public abstract class HomeComposables {
    public static final ComposableLambda homeHeader;
    public static final ComposableLambda homeItem;
    public static final ComposableLambda homeFooter;
    public static final ComposableLambda homeButton;
    public static final ComposableLambda homeDialog;



    static {
        homeHeader = ComposableLambdaKt.composableLambdaInstance(980657401, false, new ScreenButtonLambda(0));
        homeItem = ComposableLambdaKt.composableLambdaInstance(1364804803, false, new ScreenButtonLambda(1));
        homeFooter = ComposableLambdaKt.composableLambdaInstance(-1497266891, false, new ScreenButtonLambda(2));
        homeButton = ComposableLambdaKt.composableLambdaInstance(1907192713, false, new ScreenButtonLambda(3));
        homeDialog = ComposableLambdaKt.composableLambdaInstance(-1027013475, false, new ComposableSingletonLambda(0));
    }
}

/*
 * Holds composable content blocks used on the home screen. The static block builds each
 * ComposableLambda once, when the class is first initialized, so every use shares the same
 * instance. Button contents come from ScreenButtonLambda indices 0 to 3, and the title from
 * ComposableSingletonLambda index 0.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeComposables {
    public static final ComposableLambda logoutButtonContent;
    public static final ComposableLambda laterButtonContent;
    public static final ComposableLambda updateButtonContent;
    public static final ComposableLambda gotItButtonContent;
    public static final ComposableLambda attentionTitle;



    static {
        // The int is a fixed key and false is the tracked argument of composableLambdaInstance;
        // every holder field here uses a different key.
        logoutButtonContent = ComposableLambdaKt.composableLambdaInstance(980657401, false, new ScreenButtonLambda(0));
        laterButtonContent = ComposableLambdaKt.composableLambdaInstance(1364804803, false, new ScreenButtonLambda(1));
        updateButtonContent = ComposableLambdaKt.composableLambdaInstance(-1497266891, false, new ScreenButtonLambda(2));
        gotItButtonContent = ComposableLambdaKt.composableLambdaInstance(1907192713, false, new ScreenButtonLambda(3));
        attentionTitle = ComposableLambdaKt.composableLambdaInstance(-1027013475, false, new ComposableSingletonLambda(0));
    }
}

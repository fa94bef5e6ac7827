/*
 * Holds the servers screen's composable blocks: close, buy-new and exit button contents plus an
 * account error title. The static block builds each one once at class initialization, so every
 * reference shares one ComposableLambda.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda indices 11 to 13 and ComposableSingletonLambda index 7 continue the numbering of
 * the other holders.
 */
public abstract class ServerComposables {
    public static final ComposableLambda closeButtonContent;
    public static final ComposableLambda accountErrorTitle;
    public static final ComposableLambda buyNewButtonContent;
    public static final ComposableLambda exitButtonContent;

    static {
        closeButtonContent = ComposableLambdaKt.composableLambdaInstance(-362088856, false, new ScreenButtonLambda(11));
        // The title is the only block here built from ComposableSingletonLambda; the three buttons
        // use ScreenButtonLambda.
        accountErrorTitle = ComposableLambdaKt.composableLambdaInstance(2033917396, false, new ComposableSingletonLambda(7));
        buyNewButtonContent = ComposableLambdaKt.composableLambdaInstance(-1261396746, false,
                new ScreenButtonLambda(12));
        exitButtonContent = ComposableLambdaKt.composableLambdaInstance(-560945299, false, new ScreenButtonLambda(13));
    }
}

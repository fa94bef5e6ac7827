/*
 * Holds the composable blocks of the main screen: buy, exit and got-it button contents, a loading
 * overlay, and notice and error titles. All are built once when the class is initialized. Button
 * and overlay blocks come from ScreenButtonLambda and the two titles from
 * ComposableSingletonLambda.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda indices 7 to 10 and ComposableSingletonLambda indices 5 and 6 follow those used by
 * the Home and Login holders.
 */
public abstract class MainComposables {
    public static final ComposableLambda buyButtonContent;
    public static final ComposableLambda exitButtonContent;
    public static final ComposableLambda noticeTitle;
    public static final ComposableLambda loadingOverlay;
    public static final ComposableLambda gotItButtonContent;
    public static final ComposableLambda errorTitle;

    static {
        buyButtonContent = ComposableLambdaKt.composableLambdaInstance(1433899672, false, new ScreenButtonLambda(7));
        exitButtonContent = ComposableLambdaKt.composableLambdaInstance(-1674090282, false, new ScreenButtonLambda(8));
        noticeTitle = ComposableLambdaKt.composableLambdaInstance(-1961214716, false, new ComposableSingletonLambda(5));
        // loadingOverlay is built from ScreenButtonLambda index 9 like the button contents, not
        // from ComposableSingletonLambda.
        loadingOverlay = ComposableLambdaKt.composableLambdaInstance(1013701855, false, new ScreenButtonLambda(9));
        gotItButtonContent = ComposableLambdaKt.composableLambdaInstance(706649008, false, new ScreenButtonLambda(10));
        // Each key here differs from those in the other holders, so these blocks stay distinct
        // from same-named ones there.
        errorTitle = ComposableLambdaKt.composableLambdaInstance(-734509833, false, new ComposableSingletonLambda(6));
    }
}

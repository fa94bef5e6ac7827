package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * ScreenButtonLambda indices 11 to 13 and ComposableSingletonLambda index 7 continue the numbering of
 * the other holders.
 */
public abstract class ServerComposables {
    public static final ComposableLambda serverHeader;
    public static final ComposableLambda serverItem;
    public static final ComposableLambda serverFooter;
    public static final ComposableLambda serverButton;

    static {
        serverHeader = ComposableLambdaKt.composableLambdaInstance(-362088856, false, new ScreenButtonLambda(11));
        serverItem = ComposableLambdaKt.composableLambdaInstance(2033917396, false, new ComposableSingletonLambda(7));
        serverFooter = ComposableLambdaKt.composableLambdaInstance(-1261396746, false,
                new ScreenButtonLambda(12));
        serverButton = ComposableLambdaKt.composableLambdaInstance(-560945299, false, new ScreenButtonLambda(13));
    }
}

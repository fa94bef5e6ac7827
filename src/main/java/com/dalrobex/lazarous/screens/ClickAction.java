/*
 * Click handler whose kind picks the action, and the state value must fit that kind. Kind 0 reads
 * an AccountInfo and opens its support link with ACTION_VIEW. Kind 1 passes context and state to
 * ServersScreenKt.onContextClick and returns its result. Any other kind writes false to the state
 * and finishes the context if it is an Activity.
 */
package com.dalrobex.lazarous.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import model.AccountInfo;

import kotlin.Unit;

public final class ClickAction implements Function0 {
    public final int kind;

    public final Context context;

    public final MutableState state;

    public ClickAction(final Context context, final MutableState state, final int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The cast requires an AccountInfo in the state for kind 0, and supportLink must
                // be non-null, because length() is called on it.
                final String supportLink = ((AccountInfo) this.state.getValue()).supportLink;
                // Fall back to the default support link when none is set
                String link;
                if (supportLink.length() == 0) {
                    link = "https://t.me/example_support";
                }
                else {
                    link = supportLink;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                this.context.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 1: {
                return ServersScreenKt.onContextClick(this.context, this.state);
            }
            default: {
                // For this kind the state holds a Boolean; it is set before finishing, so the flag
                // is already off when the Activity closes.
                this.state.setValue(false);
                Activity activity;
                // A non-Activity context, such as the application context, only gets the state
                // change.
                if (this.context instanceof Activity) {
                    activity = (Activity) this.context;
                }
                else {
                    activity = null;
                }
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

package app.ui;

import androidx.compose.runtime.State;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function0;

/**
 * Runs the action held in the given state when back is pressed.
 */
public final class OnBackPressCallback extends OnBackPressedCallback {

    /**
     * Holds the Function0 to run. It is read on every press, so the current value is used.
     */
    public final State enabledState;

    public OnBackPressCallback(boolean enabled, State enabledState) {
        super(enabled);
        this.enabledState = enabledState;
    }

    @Override
    public void handleOnBackPressed() {
        ((Function0) enabledState.getValue()).invoke();
    }
}

package app.ui;

import androidx.compose.runtime.State;

import backpress.BackPressHandler;

import action.ComposableAction;

/**
 * Runs the action held in the given state when back is pressed.
 */
public final class OnBackPressCallback extends BackPressHandler {

    /**
     * Holds the ComposableAction to run. It is read on every press, so the current value is used.
     */
    public final State enabledState;

    public OnBackPressCallback(boolean enabled, State enabledState) {
        super(enabled);
        this.enabledState = enabledState;
    }

    @Override
    public void handleOnBackPressed() {
        ((ComposableAction) enabledState.getValue()).invoke();
    }
}

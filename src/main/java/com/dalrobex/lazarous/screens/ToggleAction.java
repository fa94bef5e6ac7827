/*
 * Zero-argument action whose kind picks the effect on one MutableState. Kinds 0 and 1 set it to
 * false. Kind 2 calls LoginScreenKt.clearCode and kind 3 calls dismissLimitDialog. Any other kind
 * calls ServersScreenKt.onStateClick. The helpers' return values are passed back unchanged.
 */
package com.dalrobex.lazarous.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ToggleAction implements Function0 {
  public final int kind;
  public final MutableState state;

  public ToggleAction(final MutableState state, final int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        this.state.setValue(false);
        return Unit.INSTANCE;
      }
      case 1: {
        this.state.setValue(false);
        return Unit.INSTANCE;
      }
      case 2: {
        return LoginScreenKt.clearCode(this.state);
      }
      case 3: {
        return LoginScreenKt.dismissLimitDialog(this.state);
      }
      default: {
        return ServersScreenKt.onStateClick(this.state);
      }
    }
  }
}

/*
 * Runs the wrapped action only when enabled is false. When enabled is true it returns Unit without
 * calling the action.
 */
package com.dalrobex.lazarous.screens;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ConditionalAction implements Function0 {
  public final boolean enabled;
  public final Function0 action;

  public ConditionalAction(
          final boolean enabled,
          final Function0 action
  ) {
    this.enabled = enabled;
    this.action = action;
  }

  @Override
  public final Object invoke() {
    if (this.enabled) {
      return Unit.INSTANCE;
    }
    this.action.invoke();
    return Unit.INSTANCE;
  }
}

package com.dalrobex.lazarous.screens;

import action.ComposableAction;

import core.KotlinUnit;

public final class ConditionalAction implements ComposableAction {
  public final boolean enabled;
  public final ComposableAction action;

  public ConditionalAction(
          final boolean enabled,
          final ComposableAction action
  ) {
    this.enabled = enabled;
    this.action = action;
  }

  @Override
  public final Object invoke() {
    // The wrapped action runs only when enabled is false. When it is true the call does nothing.
    if (this.enabled) {
      return KotlinUnit.INSTANCE;
    }
    final ComposableAction function1 = this.action;
    function1.invoke();
    return KotlinUnit.INSTANCE;
  }
}

package com.dalrobex.lazarous.screens;

import android.content.DialogInterface;

import kotlin.coroutines.SafeContinuation;

/**
 * Kind 0 resumes the waiting coroutine with true, and any other kind with false. A
 * SafeContinuation resumes only once, so a second resume throws IllegalStateException.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final SafeContinuation continuation;

  public ConfirmDialogListener(final SafeContinuation continuation, final int kind) {
    this.kind = kind;
    this.continuation = continuation;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n) {
    switch (kind) {
      case 0: {
        this.continuation.resumeWith(true);
        break;
      }
      default: {
        this.continuation.resumeWith(false);
        break;
      }
    }
  }
}

package com.dalrobex.lazarous.screens;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;

/**
 * Kind 0 resumes the waiting coroutine with true, and any other kind with false. A
 * continuation from suspendCoroutine resumes only once, so a second resume throws
 * IllegalStateException.
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Continuation continuation;

  public ConfirmDialogListener(final Continuation continuation, final int kind) {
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

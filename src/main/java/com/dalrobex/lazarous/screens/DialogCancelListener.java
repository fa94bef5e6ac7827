/*
 * Resumes the waiting continuation with false when the dialog is cancelled, so a cancel yields the
 * same result as a negative answer.
 */
package com.dalrobex.lazarous.screens;

import android.content.DialogInterface;

import kotlin.coroutines.Continuation;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final Continuation continuation;

  public DialogCancelListener(final Continuation continuation) {
    super();
    this.continuation = continuation;
  }

  @Override
  public final void onCancel(final DialogInterface dialogInterface) {
    this.continuation.resumeWith(false);
  }
}

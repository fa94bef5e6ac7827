/*
 * Asks the user to confirm logout in a dialog and suspends until they answer. Only on confirmation
 * does it show a short toast and call performLogout with an empty callback. The top-level
 * logoutConfirmAction builds the action and runs it in one call.
 */
package com.dalrobex.lazarous.screens

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import kotlin.coroutines.suspendCoroutine

class LogoutConfirmAction(
    private val context: android.content.Context,
    private val prefs: android.content.SharedPreferences
) {
    suspend fun run() {
        // The dialog's listeners resume this continuation with the answer, so the code below waits
        // for the user.
        val confirmedFlag: Boolean = suspendCoroutine<Boolean> { continuation ->
            val dialog = AlertDialog.Builder(context)
            dialog.setTitle("خروج از حساب")
            dialog.setMessage("آیا مطمئن هستید می‌خواهید خارج شوید؟")
            dialog.setPositiveButton("بله", ConfirmDialogListener(continuation, 0))
            dialog.setNegativeButton("خیر", ConfirmDialogListener(continuation, 1))
            dialog.setOnCancelListener(DialogCancelListener(continuation))
            dialog.show()
        }

        // A false answer ends the call with no logout.
        if (confirmedFlag) {
            Toast.makeText(context, "3 ثانیه صبر کنید", Toast.LENGTH_SHORT).show()
            performLogout(context, prefs) { }
        }
    }
}

suspend fun logoutConfirmAction(context: Context, prefs: SharedPreferences) = LogoutConfirmAction(context, prefs).run()

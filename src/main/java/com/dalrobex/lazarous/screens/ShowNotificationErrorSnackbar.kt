/*
 * Shows a fixed Persian error message in the given snackbar host and suspends until it is
 * dismissed.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.material3.SnackbarHostState

class ShowNotificationErrorSnackbar(
    private val snackbarHostState: SnackbarHostState
)
{
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(
            message = "خطا در دریافت اعلان\u200cها",
        )
    }
}

/*
 * Loads the notifications for a code from the API into Compose state and sets isLoading for the
 * length of the request. A blank code only launches a snackbar and leaves isLoading unchanged. Any
 * exception launches an error snackbar instead of being thrown to the caller.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.dalrobex.lazarous.network.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.AppNotification

suspend fun fetchNotificationsTask(
    code: String,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    isLoading: MutableState<Boolean>,
    notifications: MutableState<List<AppNotification>>
) {
    if (code.isBlank()) {
        coroutineScope.launch { ShowInvalidCodeSnackbar(snackbarHostState)() }
        return
    }

    isLoading.value = true
    try {
        val response = ApiService.create().getNotifications(code)
        if (response.success) {
            // A successful response with null data clears the list, while an unsuccessful response
            // keeps the previous list.
            notifications.value = response.data ?: emptyList()
        }
    } catch (e: Exception) {
        coroutineScope.launch { ShowNotificationErrorSnackbar(snackbarHostState)() }
    } finally {
        isLoading.value = false
    }
}

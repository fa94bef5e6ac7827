/*
 * Shows the server's notifications for a code as cards in a list, inside a scaffold with a
 * snackbar host. The list, the loading flag and the snackbar state are remembered here and handed
 * to fetchNotificationsTask, which fills them. Each card's body is composed by ScopedContentLambda
 * with selector 2.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.AppNotification

/** The News tab: the notifications the server has for the user's code, newest as it sends them. */
@Composable
fun NotificationScreen(code: String) {
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val isLoading = remember { mutableStateOf(false) }
    val notifications = remember { mutableStateOf<List<AppNotification>>(emptyList()) }

    // Keyed on code: a new code cancels the running fetch and starts another, while recomposing
    // with the same code does not fetch again.
    LaunchedEffect(code) { fetchNotificationsTask(code, scope, snackbarHostState, isLoading, notifications) }

    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            // The builder reads the list state, so replacing notifications.value recomposes the
            // column with the new count.
            items(notifications.value.size) { index -> LazyItemContent(notifications.value, index) }
        }
        // The spinner shows only while isLoading is true, next to the list rather than in place of
        // it.
        if (isLoading.value) CircularProgressIndicator(Modifier.padding(padding))
    }
}

/** One notification: its title, body and Persian date. */
@Suppress("UNCHECKED_CAST")
@Composable
fun NotificationCard(notification: AppNotification) {
    // Selector 2 makes ScopedContentLambda lay out the title, body and date, and the unchecked
    // cast gives it the Card's ColumnScope content type.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        content = ScopedContentLambda(notification, 2) as @Composable ColumnScope.() -> Unit
    )
}

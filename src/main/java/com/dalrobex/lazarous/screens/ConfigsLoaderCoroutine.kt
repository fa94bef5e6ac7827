/*
 * Wraps loadConfigs in a suspend function that forwards each piece of screen state unchanged and
 * fixes hideDialog to true.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private suspend fun configsLoaderCoroutine(
    scope: CoroutineScope,
    serverConfigs: MutableState<List<String?>>,
    isLoading: MutableState<Boolean>,
    context: Context,
    errorMessage: MutableState<kotlin.coroutines.cancellation.CancellationException?>,
    selectedConfig: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    refreshFlag: MutableState<Boolean>
) {
    // hideDialog is always true on this path, so a caller needing false must call loadConfigs
    // directly.
    loadConfigs(
        scope = scope,
        serverConfigs = serverConfigs,
        isLoading = isLoading,
        context = context,
        errorMessage = errorMessage,
        selectedConfig = selectedConfig,
        showDialog = showDialog,
        refreshFlag = refreshFlag,
        hideDialog = true
    )
}

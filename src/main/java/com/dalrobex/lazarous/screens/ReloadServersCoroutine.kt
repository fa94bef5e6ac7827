/*
 * Asks the repository to load configs from the server, passing true, and clears the loading flag
 * only after that call returns, so the flag covers the whole load.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

// Loads configs from server and clears loading flag
class ReloadServersCoroutine(
    private val context: Context,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun load(scope: CoroutineScope) {
        ConfigRepository.loadConfigsFromServer(context, true)
        loadingState.value = false
    }
}

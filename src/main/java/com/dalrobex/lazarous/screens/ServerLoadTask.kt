/*
 * Loads server configs through ConfigRepository, marks the one whose remark equals the selected
 * server name as active, and publishes the list; on failure it passes a message to showError, and
 * it clears the loading flag in both cases.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import model.ServerConfig
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun serverLoadTask(context: Context, forceRefresh: Boolean, serverNameState: MutableState<String?>, serversState: MutableState<List<ServerConfig>>, scope: CoroutineScope, errorState: MutableState<String?>, extraState: MutableState<Boolean>, loadingState: MutableState<Boolean>) {
    try {
        ConfigRepository.loadConfigsFromServer(context, forceRefresh)
        // serversState is replaced only on success, so after a failure it keeps its previous list.
        serversState.value = ConfigRepository.getAllConfigs().map { 
            it.copy(
                isActive = it.remark == (serverNameState.value ?: ""),
            ) 
        }
    } catch (e: Exception) {
        val userMessage = "خطا در دریافت لیست سرورها: ${e.localizedMessage ?: "خطای نامشخص"}"
        showError(scope, errorState, extraState, userMessage)
    } finally {
        loadingState.value = false
    }
}

/*
 * When serversState is true, loads every config from ConfigRepository into configsState and then
 * clears both the loading and refreshing flags. When it is false, nothing is loaded and both flags
 * keep their values.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import model.ServerConfig
import com.dalrobex.lazarous.repository.ConfigRepository

internal suspend fun ServersLoadCoroutine(
    serversState: State<Boolean>,
    configsState: MutableState<List<ServerConfig>>,
    loadingState: MutableState<Boolean>,
    refreshingState: MutableState<Boolean>,
) {
    if (serversState.value) {
        configsState.value = ConfigRepository.getAllConfigs()
        loadingState.value = false
        refreshingState.value = false
    }
}

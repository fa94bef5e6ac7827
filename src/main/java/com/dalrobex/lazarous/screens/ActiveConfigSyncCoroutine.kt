/*
 * Polls the stored active config id and the shared connection state every 300 ms for as long as
 * the scope is active, mirroring both into Compose state. Only when either value differs from what
 * the state already holds does it copy both across and rebuild the config list, so unchanged polls
 * cost no repository call.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import model.ServerConfig
import connection.ConnectionStateStore
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.utils.V2rayConstants

// Synchronize activeConfigId and connection state and refresh configs if either changed
class ActiveConfigSyncCoroutine(
    private val preferences: android.content.SharedPreferences,
    private val activeConfigIdState: MutableState<String?>,
    private val connectionState: MutableState<V2rayConstants.CONNECTION_STATES?>,
    private val configsState: MutableState<List<ServerConfig>>
) {
    /**
     * Cancellation ends the loop at the isActive check, or surfaces as an exception from delay,
     * which the catch swallows before that same check exits.
     */
    suspend fun sync(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                val storedActiveId = preferences.getString("ACTIVE_CONFIG_ID", null)
                val currentState = ConnectionStateStore.state
                
                // Check if anything changed
                val activeIdChanged = storedActiveId != activeConfigIdState.value
                // Equality comparison, so null stored against null held counts as unchanged.
                val stateChanged = currentState != connectionState.value
                
                if (activeIdChanged || stateChanged) {
                    // Update local state
                    activeConfigIdState.value = storedActiveId
                    // Both values are written before the list is rebuilt, so the next poll sees
                    // them as equal and does not refetch.
                    connectionState.value = currentState
                    
                    // Refresh configs list to update isSelected flags
                    val allConfigs = ConfigRepository.getAllConfigs()
                    // Each config is copied with isActive true only when its id equals the stored
                    // id; for example, stored "b" over ids a, b, c marks only b.
                    configsState.value =
                        allConfigs.map { config ->
                            config.copy(isActive = config.id == storedActiveId.orEmpty())
                        }
                }
                
                delay(300)
            } catch (e: Exception) {
            }
        }
    }
}

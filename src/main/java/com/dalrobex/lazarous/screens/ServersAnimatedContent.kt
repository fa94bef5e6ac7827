/*
 * Renders one server config as a list card, deriving its selected flag and ping from shared state
 * and attaching a click handler built from the same state holders. Reading the MutableState values
 * inside invoke makes each card recompose when the connection state, connected flag, selection or
 * ping map changes.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.CoroutineScope
import model.ServerConfig

class ServersAnimatedContent(
    val config: ServerConfig,
    val prefs: SharedPreferences,
    val scope: CoroutineScope,
    val context: Context,
    val navController: NavController,
    val connectionState: MutableState<CONNECTION_STATES>,
    val connectedState: MutableState<Boolean>,
    val selectedIdState: MutableState<String?>,
    val pingsState: MutableState<Map<String, Long?>>,
    val errorMessageState: MutableState<String?>,
    val errorShownState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        val state = connectionState.value
        val connected = connectedState.value
        // Highlighted only while connected through this very config
        val isSelected = connected && config.id == selectedIdState.value
        // Pings are looked up by config.remark, not by id; a remark absent from the map and a
        // stored null both give null, e.g. a map with A=42 and remark B gives null.
        val ping = pingsState.value[config.remark]
        // Rebuilt only when one of the listed keys changes; ConfigClickAction receives the state
        // holders themselves, not a snapshot of their current values.
        val onClick: () -> Unit = remember(prefs, scope, context, navController, config) {
            ConfigClickAction(
                prefs,
                scope,
                errorMessageState,
                errorShownState,
                connectedState,
                context,
                connectionState,
                navController,
                config
            )
        }
        ConfigItemCard(config, state, isSelected, ping, onClick)
        // Gives 8dp between consecutive cards when many of these are emitted in a column.
        Spacer(Modifier.height(8.dp))
    }
}

/*
 * Connects to a chosen server config from a coroutine and updates Compose state along the way. The
 * choice is saved to ConfigRepository and to prefs before the delay probe runs, so it stays saved
 * even when the probe fails and no connection is made. The UI callbacks run on Dispatchers.Main,
 * and the other steps run in the caller's context.
 */
package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import androidx.navigation.NavController
import app.vpn.V2rayController
import model.ServerConfig
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Disconnects if needed, selects the config, measures its delay, then connects. Any exception
 * is reported through ConnectErrorLambda on the main thread.
 */
internal suspend fun connectToServerAction(
    context: Context,
    config: ServerConfig,
    prefs: SharedPreferences,
    connectionState: MutableState<CONNECTION_STATES>,
    coroutineScope: CoroutineScope,
    toastErrorMessage: MutableState<String?>,
    toastErrorShown: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>,
    navController: NavController
) {
    try {
        if (connectionState.value == CONNECTION_STATES.CONNECTED) {
            V2rayController.disconnect(context)
            // When already connected, this waits 500 ms after disconnecting before the new config
            // is selected and connected.
            delay(500)
        }

        ConfigRepository.setSelectedConfig(config.id)
        prefs.edit { putString("ACTIVE_CONFIG_ID", config.id).apply() }

        // A missing result (timeout or null) counts as negative
        val serverDelay = withTimeoutOrNull(500) {
            // The lambda's result is used as the server delay. A probe that takes longer than 500
            // ms becomes -1 and goes to the error branch.
            LoadRemainingDaysLambda(config)()
        } ?: -1L

        // A negative delay, including a timeout, stops before connecting and clears isRefreshing.
        if (serverDelay < 0L) {
            withContext(Dispatchers.Main) {
                ServerErrorCoroutine(prefs, coroutineScope, toastErrorMessage, toastErrorShown)(this)
            }
            isRefreshing.value = false
            return
        }

        // This list holds only the app's own package and is passed to connect as the disallowed
        // list.
        val disallowed = arrayListOf("com.dalrobex.lazarous")
        // The cast throws ClassCastException when context is not an Activity, and the catch below
        // reports it like any other failure.
        V2rayController.connect(context as Activity, config.remark, config.content, disallowed)

        withContext(Dispatchers.Main) {
            ConnectStateLambda(context, connectionState, isRefreshing, navController)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            ConnectErrorLambda(e, prefs, coroutineScope, toastErrorMessage, toastErrorShown, isRefreshing)
        }
    }
}

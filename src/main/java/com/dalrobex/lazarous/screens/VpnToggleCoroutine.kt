/*
 * Toggles the VPN. When not connected, it either asks for the system VPN permission or connects
 * V2rayController with the selected config. When connected, it runs delayedInitCoroutine on the IO
 * dispatcher, reports DISCONNECTED to the listener and stores isConnected as false. The finally
 * block resets isConnecting and isLoading whichever branch runs or throws.
 */
package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.VpnService
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import app.vpn.V2rayController
import app.vpn.stats.ConnectionStateCallback
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.ui.MainActivity
import com.dalrobex.lazarous.utils.V2rayConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VpnToggleCoroutine(
    isConnected: Boolean,
    connectionStateListener: ConnectionStateCallback,
    prefs: SharedPreferences?,
    context: Context,
    isConnecting: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
) {
    try {
        if (!isConnected) {
            // VPN permission is still missing: ask for it instead of connecting
            val vpnIntent = VpnService.prepare(context)
            // A non-null intent means permission has not been granted yet, so context must be a
            // MainActivity here, and no connection is started in this call.
            if (vpnIntent != null) {
                (context as MainActivity).activityResultLauncher?.launch(vpnIntent)
            } else {
                // With no selected config nothing happens; the last argument to connect lists this
                // app's package name.
                ConfigRepository.getSelectedConfig()?.let { config ->
                    val launcher = V2rayController.activityResultLauncher
                    V2rayController.connect(
                        context as Activity,
                        config.remark,
                        config.content,
                        arrayListOf("com.dalrobex.lazarous")
                    )
                }
            }
        } else {
            withContext(Dispatchers.IO) {
                delayedInitCoroutine(context)
            }
            connectionStateListener.onStateChanged(
                V2rayConstants.CONNECTION_STATES.DISCONNECTED
            )
            // prefs must be non-null on this path, and the flag is cleared only after the listener
            // has been told.
            prefs!!.edit {
                putBoolean(
                    "isConnected",
                    false
                ).apply()
            }
        }
    } finally {
        // Runs even if a call above throws, so neither flag stays set.
        isConnecting.value = false
        isLoading.value = false
    }
}

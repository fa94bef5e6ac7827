/*
 * A suspend function object that, when run with a CoroutineScope it does not use, asks
 * V2rayController for the current connection state using the stored context and passes that state
 * to callback.updateConnectionState.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dalrobex.lazarous.utils.V2rayConstants
import kotlinx.coroutines.CoroutineScope
import app.vpn.stats.ConnectionStateCallback
import app.vpn.V2rayController

class ConnectionStateFetcher(
    val callback: ConnectionStateCallback,
    val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val launcher: ActivityResultLauncher<Intent> = V2rayController.activityResultLauncher
        val states: V2rayConstants.CONNECTION_STATES = V2rayController.getConnectionState(context)
        callback.updateConnectionState(states)
    }
}

/*
 * Collects connection states, forwarding each one to the callback and then storing under the
 * isConnected key whether it equals CONNECTED, so the saved flag follows the latest state.
 */
package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import app.vpn.stats.ConnectionStateCallback
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStateCollector(
    private val listener: ConnectionStateCallback,
    private val preferences: SharedPreferences?,
) : FlowCollector<CONNECTION_STATES?> {
    override suspend fun emit(value: CONNECTION_STATES?) {
        listener.onStateChanged(value)
        // A null state stores false. The callback runs first, so if it throws, the write is
        // skipped. apply commits the edit asynchronously.
        preferences!!.edit().putBoolean(
            "isConnected",
            value == CONNECTION_STATES.CONNECTED
        ).apply()
    }
}

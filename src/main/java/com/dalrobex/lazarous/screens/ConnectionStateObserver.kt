/*
 * Suspending block that watches the shared connection state and feeds each change to a
 * ConnectionStateCollector, which notifies the callback and updates the stored flag.
 */
package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import androidx.compose.runtime.snapshotFlow
import app.vpn.stats.ConnectionStateCallback
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import connection.ConnectionStateStore

class ConnectionStateObserver(
    private val listener: ConnectionStateCallback,
    private val preferences: SharedPreferences?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        // snapshotFlow re-reads the state whenever a snapshot value it read changes.
        // distinctUntilChanged drops repeats, so the callback and the preference write run once
        // per distinct state. collect suspends until the calling coroutine is cancelled.
        snapshotFlow<CONNECTION_STATES?> { ConnectionStateStore.state }
            .distinctUntilChanged()
            .collect(
                ConnectionStateCollector(
                    listener,
                    preferences
                )
            )
    }
}

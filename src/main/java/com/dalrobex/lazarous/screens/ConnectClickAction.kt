/*
 * Handles a press of the connect button. Unless the blocked flag is set, it raises the connecting
 * and busy flags and launches the VPN toggle in the given scope; otherwise it shows a short toast.
 * isConnected is captured at construction, so the direction of the toggle is fixed for each
 * instance.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.vpn.stats.ConnectionStateCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Connect button click logic and coroutine orchestration
class ConnectClickAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val isBlockedState: MutableState<Boolean>,
    private val connectingState: MutableState<Boolean>,
    private val busyState: MutableState<Boolean>,
    private val isConnected: Boolean,
    private val configCallback: ConnectionStateCallback,
    private val preferences: android.content.SharedPreferences
) : () -> Unit {

    override fun invoke() {
        if (!isStateTrue(isBlockedState)) {
            // Both flags are set synchronously on the click, before the coroutine starts, so the
            // UI shows the pending toggle at once; the toggle receives both states.
            connectingState.value = true
            busyState.value = true
            scope.launch {
                // Runs in the launched coroutine, so cancelling scope cancels the toggle.
                VpnToggleCoroutine(
                    isConnected = isConnected,
                    connectionStateListener = configCallback,
                    prefs = preferences,
                    context = context,
                    isConnecting = busyState,
                    isLoading = connectingState
                )
            }
        } else {
            // A blocked account gets only the toast, and no flag is changed.
            android.widget.Toast.makeText(context, "حساب شما مسدود شده است!", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}

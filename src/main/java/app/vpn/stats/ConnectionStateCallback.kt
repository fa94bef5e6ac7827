/*
 * Keeps the latest connection state for screens to collect, starting at DISCONNECTED, plus an
 * account-blocked flag that only this class can change.
 */
package app.vpn.stats

import androidx.lifecycle.ViewModel
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the connection state for the screens; each new state refreshes them. */
class ConnectionStateCallback : ViewModel() {
    private val state = MutableStateFlow(CONNECTION_STATES.DISCONNECTED)
    /**
     * Read-only view of state: assigning an equal state again emits nothing new.
     */
    val refreshTrigger: StateFlow<CONNECTION_STATES> = state
    var isAccountBlocked = false
        private set

    fun updateConnectionState(newState: CONNECTION_STATES) {
        state.value = newState
    }

    fun onStateChanged(newState: CONNECTION_STATES?) {
        // A null state is ignored, so the previous state stays.
        newState?.let { updateConnectionState(it) }
    }

    fun onAccountBlockedChanged(blocked: Boolean) {
        isAccountBlocked = blocked
    }
}

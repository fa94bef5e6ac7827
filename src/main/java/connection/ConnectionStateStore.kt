package connection

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import model.V2rayConfig

/** The VPN's connection state, read by the screens during composition, and its current config. */
object ConnectionStateStore {
    @JvmStatic
    var state by mutableStateOf(CONNECTION_STATES.DISCONNECTED)

    /** The config the service starts with; also the service notification's icon and name. */
    val v2rayConfig = V2rayConfig()

    fun set(newState: CONNECTION_STATES) {
        state = newState
    }

    /** Takes back the state a recreated activity saved under CONNECTION_STATE_EXTRA, if any. */
    fun restore(savedInstanceState: Bundle?) {
        (savedInstanceState?.getSerializable("CONNECTION_STATE_EXTRA") as? CONNECTION_STATES)?.let { state = it }
    }
}

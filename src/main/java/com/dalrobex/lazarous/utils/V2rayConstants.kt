package com.dalrobex.lazarous.utils

import java.io.Serializable

object V2rayConstants {
    /** The VPN connection's state as the service, the broadcasts and the screens pass it on. */
    enum class CONNECTION_STATES : Serializable { CONNECTED, CONNECTING, DISCONNECTED }
}

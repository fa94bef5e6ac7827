package model

import com.dalrobex.lazarous.utils.Utilities

/** One server from the configs endpoint: its id, name (remark), full v2ray JSON (content), flag image and note. */
data class ServerConfig(
    val id: String,
    val remark: String,
    val content: String,
    val flag: String? = null,
    val note: String? = null,
    val isActive: Boolean = false
) {
    val host get() = Utilities.outboundServer(content)?.optString("address").orEmpty()
    val port get() = Utilities.outboundServer(content)?.optInt("port") ?: 0
}

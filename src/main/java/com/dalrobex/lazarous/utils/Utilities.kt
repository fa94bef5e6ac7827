package com.dalrobex.lazarous.utils

import android.content.Context
import android.provider.Settings
import android.util.Base64
import connection.ConnectionStateStore
import org.json.JSONObject
import java.io.File
import java.security.SecureRandom

object Utilities {
    private val geoFiles = listOf("geoip.dat", "geosite.dat")

    /** Where the core finds its geo files. */
    fun getUserAssetsPath(context: Context): String =
        (context.getExternalFilesDir("assets") ?: context.getDir("assets", Context.MODE_PRIVATE)).absolutePath

    fun areGeoFilesCopied(context: Context) = geoFiles.all { File(getUserAssetsPath(context), it).exists() }

    fun copyAssets(context: Context) {
        for (name in geoFiles) {
            context.assets.open(name).use { input ->
                File(getUserAssetsPath(context), name).outputStream().use { input.copyTo(it) }
            }
        }
    }

    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** A fresh random key for the core's XUDP. */
    fun getDeviceIdForXUDPBaseKey(): String =
        Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)

    /** An IPv6 address in brackets, so a port can follow it. */
    fun normalizeIpv6(address: String) =
        if (address.contains(':') && !address.startsWith("[")) "[$address]" else address

    fun convertIntToTwoDigit(value: Int) = if (value < 10) "0$value" else value.toString()

    /** The configs are full v2ray JSON configs already, so only the surrounding blanks go. */
    fun normalizeV2rayFullConfig(config: String) = config.trim()

    /** The server entry (address and port) of the config's first outbound, or null when there is none. */
    fun outboundServer(config: String): JSONObject? = try {
        val settings = JSONObject(config).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings")
        (settings.optJSONArray("vnext") ?: settings.getJSONArray("servers")).getJSONObject(0)
    } catch (e: Exception) {
        null
    }

    /**
     * Fills the store's config for the service from a server's config; false when the config has
     * no outbound server to connect to.
     */
    fun refillV2rayConfig(remark: String, config: String, blockedApplications: ArrayList<String>): Boolean {
        val fullConfig = normalizeV2rayFullConfig(config)
        val server = outboundServer(fullConfig) ?: return false
        ConnectionStateStore.v2rayConfig.apply {
            this.remark = remark
            content = fullConfig
            this.server = server.optString("address")
            port = server.optInt("port")
            this.blockedApplications = blockedApplications
        }
        return true
    }
}

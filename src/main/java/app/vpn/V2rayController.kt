/*
 * Drives a V2Ray VPN from the UI side: it starts or stops V2rayVPNService with command extras and
 * announces each change through a "v2ray.connection.state.changed" broadcast. Connection state
 * comes from the running-services list first, then from ConnectionStateStore. connect saves the
 * chosen config to shared preferences and loads it off the main thread. Back on the main thread it
 * either asks for notification or VPN permission or starts the service. measureConfigDelay stands
 * apart and probes a config's outbound delay through Libv2ray.
 */
package app.vpn

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.edit
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import app.common.CommonUtils
import androidx.core.app.ActivityCompat
import connection.ConnectionStateStore
import app.v2ray.ServiceCommand
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.services.V2rayVPNService
import com.dalrobex.lazarous.utils.Utilities
import com.dalrobex.lazarous.utils.V2rayConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import libv2ray.Libv2ray
import org.json.JSONArray
import org.json.JSONObject

object V2rayController {
    var stateUpdaterBroadcastReceiver: BroadcastReceiver? = null
    /**
     * SupervisorJob keeps one failed connect coroutine from cancelling the scope, so later calls
     * can still launch.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Must be assigned before connect reaches the VPN consent branch, since reading an unassigned
     * lateinit throws UninitializedPropertyAccessException. It is launched with the intent from
     * VpnService.prepare.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * A running V2rayVPNService always reports CONNECTED; the stored state is consulted only when
     * the service is absent from the running list.
     */
    fun getConnectionState(context: Context): V2rayConstants.CONNECTION_STATES {
        return if (isServiceRunning(context)) V2rayConstants.CONNECTION_STATES.CONNECTED
        else ConnectionStateStore.state
    }

    /**
     * Returns the delay from Libv2ray, or -1 if parsing, editing or measuring throws; for example,
     * a config that isn't valid JSON fails in the JSONObject constructor and yields -1.
     * normalizeV2rayFullConfig runs before the try, so its exceptions propagate.
     */
    fun measureConfigDelay(config: String): Long {
        val fullConfig = Utilities.normalizeV2rayFullConfig(config)
        return try {
            // Replace routing and DNS with a minimal setup before measuring.
            val json = JSONObject(fullConfig)
            json.remove("routing")
            json.remove("dns")

            // AsIs sends domains to the rules unresolved, and the single rule routes domains that
            // match the geosite list to the "direct" outbound.
            val routing = JSONObject()
            routing.put("domainStrategy", "AsIs")
            val rules = JSONArray()
            val directRule = JSONObject().apply {
                put("type", "field")
                put("outboundTag", "direct")
                put("domain", CommonUtils.geositeRule("geosite:cn"))
            }
            rules.put(directRule)
            routing.put("rules", rules)
            json.put("routing", routing)

            // A fixed DNS block with one host mapping and two upstream servers replaces whatever
            // DNS the config had.
            val dns = JSONObject("""
            {
                "hosts": {
                    "domain:googleapis.cn": "googleapis.com"
                },
                "servers": [
                    "1.1.1.1",
                    "8.8.8.8"
                ]
            }
        """)
            json.put("dns", dns)

            Libv2ray.measureOutboundDelay(json.toString(), "")
        } catch (e: Exception) {
            Log.e("V2RayDelay", "Measurement failed", e)
            -1L
        }
    }

    fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by class name; the first entry equal to V2rayVPNService's name returns true at
        // once.
        manager.getRunningServices(Integer.MAX_VALUE).let {
            if (it.isNotEmpty())
                for (service in it)
                    service.service.className.let { serviceName ->
                        if (serviceName == V2rayVPNService::class.java.name) return true
                    }
        }
        return false
    }
    fun startV2rayService(context: Context) {
        val intent = Intent(context, V2rayVPNService::class.java)
        intent.putExtra(
            "V2RAY_SERVICE_COMMAND_EXTRA",
            ServiceCommand.START_SERVICE
        )
        // The config is read from ConnectionStateStore, so the service receives whatever the store
        // holds when this is called.
        val config = ConnectionStateStore.v2rayConfig
        intent.putExtra(
            "V2RAY_SERVICE_CONFIG_EXTRA",
            config
        )

        // Listeners are told CONNECTED before the start request is made, through both the enum and
        // its ordinal, so receivers can read either one.
        val connectionIntent = Intent("v2ray.connection.state.changed")
        val state = V2rayConstants.CONNECTION_STATES.CONNECTED
        connectionIntent.putExtra("connection_state_enum", state)
        connectionIntent.putExtra("connection_state_ordinal", state.ordinal)
        context.sendBroadcast(connectionIntent)

        // API 26 and above use startForegroundService; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ContextCompat.startForegroundService(context, intent)
        else context.startService(intent)
    }

    fun connect(
        activity: Activity,
        remark: String,
        config: String,
        configs: ArrayList<String>,
    ) {
        // Runs on the IO scope, so the repository lookup and the preference writes stay off the
        // main thread; the UI work below switches to Main.
        scope.launch {
            val configEntity = ConfigRepository.getConfigByRemark(remark)
            // Preferences and the stored remark are updated only when the remark names a known
            // config; loading goes ahead either way.
            if (configEntity != null) {
                val prefs = activity.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
                prefs.edit {
                    putString("ACTIVE_CONFIG_ID", configEntity.id)
                    putString("ACTIVE_CONFIG_NAME", remark)
                    putString("ACTIVE_CONFIG_CONTENT", config)
                    putBoolean("isConnected", true)
                }
                val conn = ConnectionStateStore.v2rayConfig
                conn.remark = remark
            }

            val isLoaded = withContext(Dispatchers.IO) {
                Utilities.refillV2rayConfig(
                    remark,
                    config,
                    configs
                )
            }

            withContext(Dispatchers.Main) {
                if (isLoaded) {
                    // Below API 33 notification permission is not a runtime permission, so it
                    // counts as granted.
                    val hasNotificationPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED

                    if (!hasNotificationPermission || VpnService.prepare(activity) != null) {
                        // On API 33 and above with notification permission missing, this requests
                        // it with code 101. Otherwise it asks for VPN consent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                101
                            )
                        } else {
                            // prepare is called again; if it now returns null, nothing is
                            // launched. Neither branch starts the service here.
                            VpnService.prepare(activity)?.also {
                                activityResultLauncher.launch(it)
                            }
                        }
                    } else {
                        startV2rayService(activity)
                    }
                } else {
                    // Shown when refillV2rayConfig reports false, and no service start is
                    // attempted.
                    Toast.makeText(activity, "Failed to load config", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Stops the VPN in three steps: a STOP_SERVICE command broadcast, a DISCONNECTED state
     * broadcast and a direct stopService. It then clears the isConnected flag that connect set.
     */
    fun disconnect(context: Context) {
        val intent = Intent("V2RAY_SERVICE_COMMAND_INTENT")
        // setPackage limits the command broadcast to receivers in this app.
        intent.setPackage(context.packageName)
        intent.putExtra(
            "V2RAY_SERVICE_COMMAND_EXTRA",
            ServiceCommand.STOP_SERVICE
        )
        context.sendBroadcast(intent)

        val connectionIntent = Intent("v2ray.connection.state.changed")
        val state = V2rayConstants.CONNECTION_STATES.DISCONNECTED
        connectionIntent.putExtra("connection_state_enum", state)
        connectionIntent.putExtra("connection_state_ordinal", state.ordinal)
        context.sendBroadcast(connectionIntent)
        context.stopService(Intent(context, V2rayVPNService::class.java))
        val prefs = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
        prefs.edit {putBoolean("isConnected", false).apply()}
    }
}

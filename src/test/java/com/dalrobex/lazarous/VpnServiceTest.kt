/*
 * Drives V2rayVPNService and V2rayCoreExecutor directly. start() builds the service with a
 * START_SERVICE intent carrying a V2rayConfig and runs onCreate and onStartCommand. statistics()
 * reads the status broadcasts the service sends, as pairs of connection state and duration. Moving
 * the main looper's clock shows the per-second duration count, and a stop command broadcast ends
 * both the core and the service. The last test launches home with the service listed as running
 * and feeds it a status broadcast.
 */
package com.dalrobex.lazarous

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.v2ray.ServiceCommand
import app.v2ray.V2rayCoreExecutor
import com.dalrobex.lazarous.services.V2rayVPNService
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.runBlocking
import model.V2rayConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import state.CoreState
import util.Codec
import java.time.Duration

class VpnServiceTest : AppTest() {
    private fun start(content: String): ServiceController<V2rayVPNService> {
        val config = V2rayConfig().apply {
            remark = "Local"
            this.content = content
            server = "127.0.0.1"
            // Inside apply, the bare name server is the config's own field, so the let block
            // ignores it and takes the port of this test's MockWebServer.
            port = server.let { this@VpnServiceTest.server.port }
        }
        val intent = Intent(context, V2rayVPNService::class.java)
            .putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.START_SERVICE)
            .putExtra("V2RAY_SERVICE_CONFIG_EXTRA", config)
        // startCommand(0, 1) passes flags 0 and start id 1 after create().
        return Robolectric.buildService(V2rayVPNService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Pairs come in the order the broadcasts were sent.
     */
    private fun statistics() = shadowOf(context as android.app.Application).broadcastIntents
        .filter { it.action == "V2RAY_SERVICE_STATICS_INTENT" }
        .map { it.getSerializableExtra("CONNECTION_STATE_EXTRA") to it.getStringExtra("SERVICE_DURATION_EXTRA") }

    /**
     * A minimal vless config aimed at the local MockWebServer.
     */
    private val validConfig get() = """{"outbounds":[{"protocol":"vless","settings":{"vnext":[{"address":"127.0.0.1","port":${server.port}}]}}]}"""

    @Test
    fun validConfigRunsTheCoreInTheForegroundAndCountsTheTime() {
        val service = start(validConfig).get()
        assertEquals(CONNECTION_STATES.CONNECTED, service.connectionState)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Two seconds of looper time give two duration ticks, 00:00:01 then 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only the first two broadcasts are compared.
        assertEquals(listOf(CONNECTION_STATES.CONNECTED to "00:00:01", CONNECTION_STATES.CONNECTED to "00:00:02"), statistics().take(2))
    }

    @Test
    fun invalidConfigDoesNotStartTheCore() {
        val service = start("not a config").get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(CONNECTION_STATES.DISCONNECTED, service.connectionState)
        // The service stops itself after the invalid config.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // No CONNECTED state was ever sent.
        assertFalse(statistics().any { it.first == CONNECTION_STATES.CONNECTED })
    }

    @Test
    fun coreStateIsRunningOnlyBetweenAValidStartAndTheStop() = runBlocking {
        val executor = V2rayCoreExecutor(null)
        // Invalid content leaves the core stopped and not starting.
        executor.startCore(V2rayConfig().apply { content = "not a config" })
        assertEquals(CoreState.STOPPED, executor.coreState)
        assertFalse(executor.isCoreStarting)
        // Valid content with a server address reaches RUNNING, and the starting flag is cleared
        // again.
        executor.startCore(V2rayConfig().apply { content = validConfig; server = "127.0.0.1" })
        assertEquals(CoreState.RUNNING, executor.coreState)
        assertFalse(executor.isCoreStarting)
        executor.stopCore(false)
        assertEquals(CoreState.STOPPED, executor.coreState)
    }

    @Test
    fun stopBroadcastStopsTheCoreAndTheServiceAndSendsDisconnected() {
        val service = start(validConfig).get()
        context.sendBroadcast(Intent("V2RAY_SERVICE_COMMAND_INTENT").setPackage(context.packageName)
            .putExtra("V2RAY_SERVICE_COMMAND_EXTRA", ServiceCommand.STOP_SERVICE))
        // Runs the receiver so the stop happens before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CONNECTION_STATES.DISCONNECTED, service.connectionState)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The last broadcast reports disconnected with the duration back at zero.
        assertEquals(CONNECTION_STATES.DISCONNECTED to "00:00:00", statistics().last())
    }

    @Test
    fun resumeWithTheServiceRunningKeepsHomeConnectedAndShowsTheTime() {
        loggedIn()
        acceptAccount()
        // A cached, selected server, as HomeTest sets up.
        prefs.edit().putString("CACHED_CONFIGS", Codec.encode(CONFIGS)).putString("ACTIVE_CONFIG_ID", "1").commit()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The service shows as running, so home starts in the connected state.
        shadowOf(manager).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(context, V2rayVPNService::class.java)
        }))
        launch()
        waitForText("متصل")
        context.sendBroadcast(Intent("V2RAY_SERVICE_STATICS_INTENT").setPackage(context.packageName)
            .putExtra("CONNECTION_STATE_EXTRA", CONNECTION_STATES.CONNECTED).putExtra("SERVICE_DURATION_EXTRA", "00:01:05"))
        // Home shows the duration the broadcast carried.
        waitForText("00:01:05")
        // The connected flag is stored as true.
        assertTrue(prefs.getBoolean("isConnected", false))
    }
}

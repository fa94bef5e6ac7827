/*
 * Tests the server list: a login answer serves a closed server on port 9 and a reachable one on
 * the MockWebServer's own port. Setup launches, opens the servers tab and waits for the reachable
 * entry; tapping an entry either starts V2rayVPNService and stores the selection, or shows a
 * not-responding dialog and stores nothing.
 */
package com.dalrobex.lazarous

import android.Manifest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.services.V2rayVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

class ServersTest : AppTest() {
    private val application get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    // The list shows the cached servers first; this name tells the served one apart.
    private val reachable get() = "Reachable ${server.port}"

    @Before
    fun openServers() {
        loggedIn()
        acceptAccount()
        // Config 2 points at this test's server, so a connection to it succeeds, while port 9 is
        // closed.
        answers["verifycodeapi.php"] = """{"success":true,"data":[${config("1", "Closed", 9)},${config("2", reachable, server.port)}]}"""
        application.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Null means VPN consent is already given, so a selection can start the service directly.
        ShadowVpnService.setPrepareResult(null)
        launch()
        waitForText(HOME_TAB)
        rule.onNodeWithText("سرورها").performClick()
        waitForText(reachable)
    }

    @Test
    fun listShowsTheServedConfigsAndKeepsThemInTheCache() {
        rule.onNodeWithText("Closed").assertExists()
        // Without this answer a later fetch gets 404, so init can only give back the cached list.
        answers.remove("verifycodeapi.php")
        runBlockingInit()
        assertEquals(listOf("Closed", reachable), ConfigRepository.getAllConfigs().map { it.remark })
    }

    @Test
    fun reachableServerIsSelectedAndStartsTheVpnService() {
        rule.onNodeWithText(reachable).performClick()
        waitFor { application.peekNextStartedService() != null }
        assertEquals(V2rayVPNService::class.java.name, application.nextStartedService.component!!.className)
        // The stored selection is the reachable config's id.
        assertEquals("2", prefs.getString("ACTIVE_CONFIG_ID", null))
        // The home timer, starting at zero, shows once the connection starts.
        waitForText("00:00:00")
    }

    @Test
    fun unreachableServerShowsNotRespondingAndLeavesNothingSelected() {
        rule.onNodeWithText("Closed").performClick()
        waitForText("سرور پاسخ نمی\u200cدهد. لطفاً سرور دیگری انتخاب کنید")
        // A failed check stores no selection and starts no service.
        assertFalse(prefs.contains("ACTIVE_CONFIG_ID"))
        assertNull(application.peekNextStartedService())
        rule.onNodeWithText("متوجه شدم").performClick()
        // After dismissing the dialog, no error text remains.
        rule.onNodeWithText("خطا").assertDoesNotExist()
    }

    /**
     * Runs the suspending init on the test thread and waits for it to finish.
     */
    private fun runBlockingInit() = kotlinx.coroutines.runBlocking { ConfigRepository.init(context) }
}

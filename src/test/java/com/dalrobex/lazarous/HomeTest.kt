/*
 * Tests the home screen for a logged-in account whose cache already holds the Closed server, with
 * id 1 selected, so home has a server without visiting the list. Connecting goes through VPN
 * consent and then starts V2rayVPNService; a running service makes home show connected, and a tap
 * sends a stop command broadcast. Further tests override one endpoint after acceptAccount to get a
 * blocked account, a mandatory update or few remaining days.
 */
package com.dalrobex.lazarous

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalrobex.lazarous.services.V2rayVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import util.Codec

class HomeTest : AppTest() {
    private val application get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @Before
    fun selectServer() {
        loggedIn()
        acceptAccount()
        application.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The cache is stored as Codec writes it, Base64 of the JSON text.
        prefs.edit().putString("CACHED_CONFIGS", Codec.encode(CONFIGS)).putString("ACTIVE_CONFIG_ID", "1").commit()
    }

    @Test
    fun connectAsksForConsentThenStartsTheVpnService() {
        // A non-null prepare result means consent is still needed; the "consent" action marks that
        // intent.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        lateinit var activity: Activity
        launch().onActivity { activity = it }
        waitForText("خاموش")
        rule.onNodeWithText("خاموش").performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals("consent", consent.intent.action)
        // Consent counts as given from now on, so a later prepare returns null.
        ShadowVpnService.setPrepareResult(null)
        // Feeds RESULT_OK back as the answer to the consent request.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        waitFor { application.peekNextStartedService() != null }
        assertEquals(V2rayVPNService::class.java.name, application.nextStartedService.component!!.className)
    }

    @Test
    fun tapWhileConnectedStopsTheVpn() {
        val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // The shadow ActivityManager now lists V2rayVPNService as running, which is what makes
        // home start in the connected state.
        shadowOf(manager).setServices(listOf(android.app.ActivityManager.RunningServiceInfo().apply {
            service = android.content.ComponentName(context, V2rayVPNService::class.java)
        }))
        launch()
        waitForText("متصل")
        rule.onNodeWithText("متصل").performClick()
        waitFor { application.broadcastIntents.any { it.action == "V2RAY_SERVICE_COMMAND_INTENT" } }
        // The last command broadcast must carry STOP_SERVICE as its serializable extra.
        assertEquals(app.v2ray.ServiceCommand.STOP_SERVICE, application.broadcastIntents.last { it.action == "V2RAY_SERVICE_COMMAND_INTENT" }
            .getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA"))
        waitForText("خاموش")
        // The default true makes the assertion fail if the key is missing, not only if it is true.
        assertEquals(false, prefs.getBoolean("isConnected", true))
    }

    @Test
    fun blockedAccountGetsTheToastAndNoService() {
        // Replaces the active status from acceptAccount; the other endpoints still accept.
        answers["status.php"] = """{"success":true,"is_active":false,"status":"blocked"}"""
        launch()
        waitForText("مسدود!")
        rule.onNodeWithText("مسدود!").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "حساب شما مسدود شده است!" }
        // No service was started after the refusal.
        assertNull(application.peekNextStartedService())
    }

    @Test
    fun otherServerVersionShowsTheUpdateDialogAndAMandatoryOneHasNoLater() {
        // 2.0.0 differs from the 1.2.2 that acceptAccount gives, and force_update marks it
        // mandatory.
        answers["get_version.php"] = """{"success":true,"new_version":"2.0.0","url":"http://127.0.0.1/app.apk","force_update":true}"""
        launch()
        waitForText("بروزرسانی اجباری")
        rule.onNodeWithText("نسخه جدید: 2.0.0").assertExists()
        // A mandatory update offers no Later button.
        rule.onNodeWithText("Later").assertDoesNotExist()
    }

    @Test
    fun fewRemainingDaysShowTheRemainingDaysDialog() {
        // Replaces every days value with 2, which is low enough to raise the remaining-days
        // dialog.
        acceptAccount(days = 2)
        launch()
        waitForText("مدت باقیمانده اشتراک شما 2 روز است. لطفاً برای تمدید اقدام کنید.")
    }
}

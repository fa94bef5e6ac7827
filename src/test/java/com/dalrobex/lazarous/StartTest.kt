/*
 * Tests what the app shows as it starts: login when nothing is stored, home and its tabs when
 * every check passes, the ended sheet, and the root message. Other tests check that the navigation
 * bar keeps light icons and that a recreated activity takes over the VPN launcher and the status
 * broadcasts. Each test sets up preferences and answers before launch().
 */
package com.dalrobex.lazarous

import android.content.Intent
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.vpn.V2rayController
import com.dalrobex.lazarous.ui.MainActivity
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import connection.ConnectionStateStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.shadows.ShadowBuild

class StartTest : AppTest() {
    @Test
    fun noStoredCodeShowsLoginAfterSplash() {
        launch()
        waitForText(LOGIN_TITLE)
    }

    @Test
    fun theBlackNavigationBarKeepsLightIcons() {
        lateinit var activity: android.app.Activity
        launch().onActivity { activity = it }
        waitForText(LOGIN_TITLE)
        // The light-navigation-bar bit is clear, so the bar keeps light icons.
        assertEquals(0, activity.window.insetsController!!.systemBarsAppearance and APPEARANCE_LIGHT_NAVIGATION_BARS)
    }

    @Test
    fun recreatedActivityTakesOverTheVpnLauncherAndStatusUpdates() {
        val scenario = launch()
        waitForText(LOGIN_TITLE)
        // Recreation creates a new activity instance, so the launcher must now belong to it.
        scenario.recreate()
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        assertSame(activity.activityResultLauncher, V2rayController.activityResultLauncher)
        // setPackage keeps the broadcast inside the app; a CONNECTED state must reach
        // ConnectionStateStore after the recreation.
        context.sendBroadcast(Intent("V2RAY_SERVICE_STATICS_INTENT").setPackage(context.packageName)
            .putExtra("CONNECTION_STATE_EXTRA", CONNECTION_STATES.CONNECTED))
        waitFor { ConnectionStateStore.state == CONNECTION_STATES.CONNECTED }
    }

    @Test
    fun endedSubscriptionShowsTheEndedSheet() {
        loggedIn()
        answers["check_account_limits.php"] = """{"success":true,"is_ended":true,"reason":"days"}"""
        // No acceptAccount here, so the other endpoints answer 404.
        answers["userinfo.php"] = """{"success":true,"data":{"user_id":42,"remaining_days":0,"is_device_allowed":true}}"""
        launch()
        waitForText("خرید سرویس جدید")
        // The account id is part of a longer text.
        waitForText("شناسه اکانت شما: 42", substring = true)
    }

    @Test
    fun passedChecksShowHomeAndTheTabsMoveBetweenScreens() {
        loggedIn()
        acceptAccount()
        answers["notifications.php"] = """{"success":true,"data":[{"title":"News one","body":"b","timestamp":1765886400}]}"""
        val scenario = launch()
        waitForText(HOME_TAB)
        rule.onNodeWithText("سرورها").performClick()
        waitForText("Closed")
        rule.onNodeWithText("اخبار").performClick()
        waitForText("News one")
        // Back from news returns to home rather than closing the activity, which stays resumed.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("00:00:00")
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
    }

    @Test
    fun rootedDeviceShowsTheRootMessageAndFinishes() {
        // This build tag makes the app treat the device as rooted.
        ShadowBuild.setTags("test-keys")
        lateinit var activity: android.app.Activity
        launch().onActivity { activity = it }
        waitForText("دستگاه روت شده است")
        // The activity must finish after showing the message.
        waitFor { activity.isFinishing }
    }
}

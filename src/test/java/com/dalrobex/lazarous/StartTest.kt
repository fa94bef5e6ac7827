package com.dalrobex.lazarous

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowBuild

class StartTest : AppTest() {
    @Test
    fun noStoredCodeShowsLoginAfterSplash() {
        launch()
        waitForText(LOGIN_TITLE)
    }

    @Test
    fun endedSubscriptionShowsTheEndedSheet() {
        loggedIn()
        answers["check_account_limits.php"] = """{"success":true,"is_ended":true,"reason":"days"}"""
        answers["userinfo.php"] = """{"success":true,"data":{"user_id":42,"remaining_days":0,"is_device_allowed":true}}"""
        launch()
        waitForText("خرید سرویس جدید")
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
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("00:00:00")
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
    }

    @Test
    fun rootedDeviceShowsTheRootMessageAndFinishes() {
        ShadowBuild.setTags("test-keys")
        lateinit var activity: android.app.Activity
        launch().onActivity { activity = it }
        waitForText("دستگاه روت شده است")
        waitFor { activity.isFinishing }
    }
}

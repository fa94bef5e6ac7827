/*
 * Tests the login screen: how the code field limits and masks its input, and what each server
 * answer does after the login button is pressed. logIn() launches with no stored login, types CODE
 * and presses the button; each test first sets the endpoint answers that choose the outcome.
 * Refusals are read from the latest toast or dialog, and in every refused case no activation code
 * may be stored.
 */
package com.dalrobex.lazarous

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    private fun logIn() {
        launch()
        waitForText(LOGIN_TITLE)
        rule.onNode(hasSetTextAction()).performTextInput(CODE)
        rule.onNodeWithText("ورود به حساب").performClick()
    }

    /**
     * Passes only once the latest toast has exactly this text.
     */
    private fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun codeFieldTakesAtMostSixteenAndTheButtonNeedsExactlySixteen() {
        launch()
        waitForText(LOGIN_TITLE)
        val field = rule.onNode(hasSetTextAction())
        // Fifteen characters, one short of sixteen, leave the button disabled.
        field.performTextInput(CODE.take(15))
        rule.onNodeWithText("ورود به حساب").assertIsNotEnabled()
        field.performTextInput("XY")
        // Fifteen plus "XY" would make seventeen, so the field keeps its fifteen characters, shown
        // masked as bullets.
        field.assert(hasText("•".repeat(15)))
        // One more character makes exactly sixteen, which enables the button.
        field.performTextInput("X")
        rule.onNodeWithText("ورود به حساب").assertIsEnabled()
        rule.onNodeWithContentDescription("پاک کردن").performClick()
        field.assert(hasText(""))
    }

    @Test
    fun acceptedCodeIsStoredAndShowsHome() {
        acceptAccount()
        // A bare success with no data replaces acceptAccount's answer.
        answers["verifycodeapi.php"] = """{"success":true}"""
        logIn()
        waitForText(HOME_TAB)
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        assertEquals(CODE, prefs.getString("user_code", null))
        assertEquals(CODE, prefs.getString("activation_code", null))
    }

    @Test
    fun refusedCodeShowsTheServersMessageAndStoresNothing() {
        // The server's message must reach the toast word for word.
        answers["verifycodeapi.php"] = """{"success":false,"message":"not valid"}"""
        logIn()
        waitForToast("not valid")
        assertFalse(prefs.contains("activation_code"))
        rule.onNodeWithText(LOGIN_TITLE).assertExists()
    }

    @Test
    fun deviceNotAllowedShowsTheDeviceLimit() {
        acceptAccount()
        answers["verifycodeapi.php"] = """{"success":true}"""
        // The device flag false is the only thing that differs from an accepted login.
        answers["userinfo.php"] = """{"success":true,"data":{"user_id":1,"remaining_days":3,"is_device_allowed":false}}"""
        logIn()
        waitForToast("شما به حداکثر تعداد دستگاه\u200cهای مجاز رسیده\u200cاید")
        assertFalse(prefs.contains("activation_code"))
    }

    @Test
    fun endedAccountShowsTheLimitDialog() {
        acceptAccount()
        answers["verifycodeapi.php"] = """{"success":true}"""
        // The account reports ended for reason "days", which leads to the limit dialog.
        answers["check_account_limits.php"] = """{"success":true,"is_ended":true,"reason":"days"}"""
        logIn()
        waitForText("دسترسی شما محدود شده است")
        waitForText("مدت اشتراک شما به پایان رسیده است")
        assertFalse(prefs.contains("activation_code"))
    }
}

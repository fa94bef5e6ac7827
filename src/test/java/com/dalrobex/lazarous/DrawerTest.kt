/*
 * Runs the drawer for an account that passes every check with 25 days left. Setup logs in, waits
 * for the home tab and opens the drawer from the Menu button; the tests read the account details
 * and answer the logout confirmation dialog with each of its buttons.
 */
package com.dalrobex.lazarous

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.dalrobex.lazarous.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class DrawerTest : AppTest() {
    private lateinit var activity: Activity

    @Before
    fun openDrawer() {
        loggedIn()
        acceptAccount(days = 25)
        // The activity is kept so its shadow can report which activities it started.
        launch().onActivity { activity = it }
        waitForText(HOME_TAB)
        rule.onNodeWithContentDescription("Menu").performClick()
    }

    private fun answerLogout(button: Int) {
        // The logout item is scrolled into view before the click.
        rule.onNodeWithText("خروج از حساب").performScrollTo().performClick()
        // The confirmation dialog appears only after the click is handled, so the test waits until
        // one is recorded.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
    }

    @Test
    fun drawerShowsTheAccountIdAndRemainingDays() {
        // 42 is the user_id in acceptAccount's userinfo answer; "25 روز" comes from days = 25.
        waitForText("42")
        waitForText("25 روز")
    }

    @Test
    fun confirmedLogoutClearsThePreferencesAndRestartsOnLogin() {
        answerLogout(DialogInterface.BUTTON_POSITIVE)
        var restart: Intent? = null
        waitFor {
            // nextStartedActivity removes each intent it returns, so intents for other activities
            // are skipped until a MainActivity start appears.
            restart = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }
            restart != null
        }
        // Every key is gone, not just the login ones.
        assertTrue(prefs.all.isEmpty())
        // Launching the restart intent with empty preferences must land on the login screen.
        ActivityScenario.launch<MainActivity>(restart)
        waitForText(LOGIN_TITLE)
    }

    @Test
    fun cancelledLogoutKeepsEverything() {
        answerLogout(DialogInterface.BUTTON_NEGATIVE)
        // Both login keys written by loggedIn() are still there.
        assertEquals(CODE, prefs.getString("activation_code", null))
        assertTrue(prefs.getBoolean("isLoggedIn", false))
    }
}

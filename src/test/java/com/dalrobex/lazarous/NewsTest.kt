/*
 * Tests the news tab of a logged-in account: notification cards, the query it sends, and the error
 * snackbars for an empty user code and for a failing endpoint. openNews() launches, waits for home
 * and taps the news tab; each test sets or leaves out the notifications.php answer first.
 */
package com.dalrobex.lazarous

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test

class NewsTest : AppTest() {
    @Before
    fun account() {
        loggedIn()
        acceptAccount()
    }

    private fun openNews() {
        launch()
        waitForText(HOME_TAB)
        rule.onNodeWithText("اخبار").performClick()
    }

    @Test
    fun notificationsAreShownAsCardsWithTheirDates() {
        answers["notifications.php"] = """{"success":true,"data":[
            {"title":"In seconds","body":"first","timestamp":1765886400},
            {"title":"In milliseconds","body":"second","timestamp":1765886400000}]}"""
        openNews()
        waitForText("In seconds")
        rule.onNodeWithText("In milliseconds").assertExists()
        rule.onNodeWithText("second").assertExists()
        val dates = rule.onAllNodesWithText("۱۴۰۴", substring = true).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }
        assertEquals(2, dates.size)
        // Both units must give the same date text.
        assertEquals(dates[0], dates[1])
        assertNotEquals("تاریخ نامعتبر", dates[0])
        // The code query parameter must be the stored CODE.
        assertEquals(CODE, server.takeRequests().last { it.path!!.startsWith("/notifications.php") }.requestUrl!!.queryParameter("code"))
    }

    @Test
    fun emptyCodeShowsTheInvalidCodeSnackbar() {
        // An empty stored code, with isLoggedIn still true from loggedIn().
        prefs.edit().putString("user_code", "").commit()
        openNews()
        waitForText("خطا: کد کاربر نامعتبر است")
    }

    @Test
    fun serverErrorShowsTheErrorSnackbar() {
        // notifications.php has no answer, so the request gets 404.
        openNews()
        waitForText("خطا در دریافت اعلان\u200cها")
    }

    /**
     * takeRequest blocks while nothing is queued, so taking exactly requestCount requests returns
     * without waiting.
     */
    private fun okhttp3.mockwebserver.MockWebServer.takeRequests() = List(requestCount) { takeRequest() }
}

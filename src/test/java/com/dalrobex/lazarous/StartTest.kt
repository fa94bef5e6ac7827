package com.dalrobex.lazarous

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dalrobex.lazarous.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun noStoredCodeShowsLoginAfterSplash() {
        rule.waitUntil(10_000) { rule.onAllNodesWithText("ورود به حساب کاربری").fetchSemanticsNodes().isNotEmpty() }
    }
}

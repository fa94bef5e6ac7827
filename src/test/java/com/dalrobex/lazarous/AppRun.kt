package com.dalrobex.lazarous

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import com.dalrobex.lazarous.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The README's start command: the app in its host, against the stub server the command starts.
 * Prints what each screen shows and writes a screenshot of it under target/screens.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    /** The splash is still shown while the main looper holds the end of its checks, so it is drawn before any idling. */
    private fun show(name: String) {
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true)
        for (i in 0 until roots.fetchSemanticsNodes().size) println("[$name] " + roots[i].printToString(Int.MAX_VALUE))
    }

    @Test
    fun start() {
        show("1-splash")
        rule.waitUntil(20_000) { rule.onAllNodesWithText("ورود به حساب کاربری").fetchSemanticsNodes().isNotEmpty() }
        show("2-login")
        rule.onNode(hasSetTextAction()).performTextInput("ABCDEFGH12345678")
        rule.onNodeWithText("ورود به حساب").performClick()
        rule.waitUntil(20_000) { ShadowLooper.idleMainLooper(); ShadowToast.getLatestToast() != null }
        println("[toast] " + ShadowToast.getTextOfLatestToast())
        show("3-login-refused")
    }
}

package com.dalrobex.lazarous

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import com.dalrobex.lazarous.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
class DebugTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(kotlinx.coroutines.Dispatchers.Main)

    @Test
    fun dump() {
        ShadowLog.stream = System.out
        repeat(6) {
            rule.mainClock.advanceTimeBy(1000)
            Thread.sleep(500)
            val roots = rule.onAllNodes(isRoot(), useUnmergedTree = true); for (i in 0 until roots.fetchSemanticsNodes().size) println("TREE$i:" + roots[i].printToString(Int.MAX_VALUE))
        }
    }
}

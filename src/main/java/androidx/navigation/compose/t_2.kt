package androidx.navigation.compose

import android.os.Bundle
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import kotlin.jvm.internal.c0

/**
 * One function class serves several lambdas. selector picks the branch, and first through fourth
 * hold that branch's captured values in the order the branch casts them.
 */
class t_2(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val selector: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Selectors 0 and 1 take the same four captures but call different NavHostKt functions.
        // Every selector other than 0 and 1 falls through to the last branch.
        return when (this.selector) {
            0 -> {
                val composeNavigator = this.first as ComposeNavigator
                val composeParams1 = this.second as (Any?) -> Any?
                val composeParams2 = this.third as (Any?) -> Any?
                val isPop = this.fourth as MutableState<Boolean>
                val transition = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                NavHostKt.C(
                    composeNavigator,
                    composeParams1,
                    composeParams2,
                    isPop,
                    transition
                )
            }

            1 -> {
                val composeNavigator = this.first as ComposeNavigator
                val composeParams1 = this.second as (Any?) -> Any?
                val composeParams2 = this.third as (Any?) -> Any?
                val isPop = this.fourth as MutableState<Boolean>
                val transition = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                NavHostKt.b(
                    composeNavigator,
                    composeParams1,
                    composeParams2,
                    isPop,
                    transition
                )
            }

            else -> {
                val fader = this.first as c0
                val controller = this.second as NavControllerImpl
                val node = this.third as NavDestination
                val args = this.fourth as Bundle
                // The argument must be a NavBackStackEntry; any other type throws
                // ClassCastException.
                val popped = p1 as NavBackStackEntry
                NavControllerImpl.b(fader, controller, node, args, popped)
            }
        }
    }
}

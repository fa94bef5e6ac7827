package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.navigation.NavHostController
import com.dalrobex.lazarous.navigation.NavigationBarItems
import com.dalrobex.lazarous.navigation.navigateToItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One callable covers two actions, chosen by kind. Components are cast only inside invoke, so a
 * wrong type throws ClassCastException when invoked, not when constructed.
 */
class DispatchLambda : () -> Unit {
    /** Coroutine scope for kind 0, otherwise the string passed to [navigateToItem]. */
    private val component0: Any?
    /** Context for kind 0, otherwise the navigation bar items. */
    private val component1: Any?
    /** Preferences for kind 0, otherwise the navigation controller. */
    private val component2: Any?
    private val kind: Int

    /** [kind] 0 launches the context/preferences task, any other value navigates. */
    constructor(component0: Any?, component1: Any?, component2: Any?, kind: Int) {
        this.component0 = component0
        this.component1 = component1
        this.component2 = component2
        this.kind = kind
    }

    override fun invoke() {
        when (kind) {
            // The logout confirmation runs in a new coroutine on the given scope, so invoke
            // returns before it completes.
            0 -> (component0 as CoroutineScope).launch {
                logoutConfirmAction(component1 as Context, component2 as SharedPreferences)
            }
            else -> navigateToItem(component0 as String, component1 as NavigationBarItems, component2 as NavHostController)
        }
    }
}

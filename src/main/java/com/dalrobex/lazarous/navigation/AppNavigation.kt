/*
 * Decides between a login screen and the main tabbed UI using an "isLoggedIn" flag kept in the
 * "LazaRousPrefs" shared preferences, then hosts three routes in a NavHost under a bottom tab bar.
 * One NavHostController drives everything: the tab bar reads its current route to pick the
 * highlighted tab, and the tab clicks, the home screen's callback and the back handler all
 * navigate through it. Tab clicks use a click modifier without ripple. The notification route
 * reads a stored user code from the same preferences file.
 */
package com.dalrobex.lazarous.navigation

import com.dalrobex.lazarous.screens.asFunction
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.dalrobex.lazarous.screens.ScopedContentLambda
import androidx.compose.runtime.Composer
import com.dalrobex.lazarous.screens.DispatchLambda
import com.dalrobex.lazarous.screens.LoginScreen
import com.dalrobex.lazarous.screens.NotificationScreen
import com.dalrobex.lazarous.screens.ServersScreen
import com.dalrobex.lazarous.screens.HomeScreen
import theme.AppColors

@Composable
fun AppNavigation(connectionTime: String){
    val navHostController = rememberNavController()
    // Reading the back stack entry as state makes this composable recompose after every
    // navigation, so the highlighted tab follows the route; the value is null until the first
    // destination exists.
    val currentRoute = navHostController.currentBackStackEntryAsState().value?.destination?.route
    val items = remember { NavigationBarItems.entries.toTypedArray() }
    val context = LocalContext.current
    // remember keeps one preferences handle across recompositions instead of looking it up on each
    // one.
    val sharedPref = remember { context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE) }

    // Track login state
    val isLoggedIn = remember { mutableStateOf(sharedPref.getBoolean("isLoggedIn", false)) }

    val unselectedColor = Color.White.copy(alpha = 0.8f)
    val selectedColor = AppColors.blueAccent

    // Login success writes the flag with apply(), which saves asynchronously, and sets the state
    // value, which recomposes this function into the Scaffold branch without any navigation call.
    if (!isLoggedIn.value) {
        // Show login screen first
        LoginScreen(onLoginSuccess = {
            // Save login state
            sharedPref.edit().putBoolean("isLoggedIn", true).apply()
            isLoggedIn.value = true
        })
    } else{

        Scaffold(
            bottomBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Maps the route to a tab index, for example "ServersScreen" gives
                    // Servers.ordinal, while "HomeScreen", any other route and a null route all
                    // give Home.ordinal.
                    val selectedIndex = when (currentRoute) {
                        "ServersScreen" -> NavigationBarItems.Servers.ordinal
                        "NotificationScreen" -> NavigationBarItems.Notification.ordinal
                        else -> NavigationBarItems.Home.ordinal
                    }

                    // weight(1f) gives every tab an equal share of the row's width.
                    items.forEach { item ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .noRippleClickable(DispatchLambda(currentRoute.orEmpty(), item, navHostController, 1)),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // A tab is tinted blue only when its ordinal equals the index chosen
                            // above; every other tab uses white at 80% alpha.
                            val tint = if (selectedIndex == item.ordinal) selectedColor else unselectedColor

                            Icon(
                                painter = painterResource(id = item.icon),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = tint
                            )

                            Text(
                                text = item.text,
                                color = tint,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        ) { _ ->
            NavHost(
                navController = navHostController,
                startDestination = "HomeScreen",
                modifier = Modifier
            ) {
                composable("HomeScreen") {
                    // The trailing lambda is HomeScreen's callback, which opens the servers tab
                    // with the same options the back handler uses.
                    HomeScreen(connectionTime, modifier = Modifier) {
                        navHostController.navigate("ServersScreen") {
                            // Popping to the start destination with saveState keeps the back stack
                            // at most the home entry plus one tab, and it saves the state of the
                            // entries it removes.
                            popUpTo(navHostController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // launchSingleTop stops a second copy when the target is already on
                            // top, and restoreState brings back the state that an earlier popUpTo
                            // saved.
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                }

                composable("ServersScreen") {
                    ServersScreen(navHostController)
                }

                // Inside a composable destination, this is the AnimatedContentScope and it is the
                // back stack entry, and both are handed on.
                composable("NotificationScreen") { composeEntry(this, it) }
            }

            // The handler is disabled on "HomeScreen", so system back behaves normally there; on
            // any other route back returns to home instead of popping the stack.
            BackHandler(enabled = currentRoute != "HomeScreen") {
                navHostController.navigate("HomeScreen") {
                    popUpTo(navHostController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }

    }
}

/**
 * composed builds the modifier inside composition for each element that uses it, so the remember
 * calls in the factory belong to that element; the cast to the composable factory type is
 * unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    composed(factory = ScopedContentLambda(onClick, 7) as @Composable Modifier.() -> Modifier)

/** The composed body of noRippleClickable, run with the composer it is handed. */
@Suppress("UNCHECKED_CAST")
fun noRippleClickableComposed(onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int): Modifier {
    // The interaction source is remembered once per element, and indication = null means clicks
    // give no visual feedback.
    val factory: @Composable Modifier.() -> Modifier = {
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            indication = null,           // removes ripple
            interactionSource = interactionSource,
            onClick = onClick
        )
    }
    // The factory is cast by asFunction to a function that takes a Modifier, a Composer and an
    // Int, and it is called with the values passed in.
    return asFunction<(Modifier, Composer, Int) -> Modifier>(factory)(modifier, composer, changed)
}

/** The tab bar's navigation: tapping the tab already shown does nothing, so its saved state is not reset. */
fun navigateToItem(currentRoute: String, item: NavigationBarItems, navHostController: NavHostController) {
    if (currentRoute != item.route) {
        // Uses the same popUpTo, saveState, launchSingleTop and restoreState options as the other
        // navigation calls, so switching tabs keeps each tab's state.
        navHostController.navigate(item.route) {
            popUpTo(navHostController.graph.findStartDestination().id) {
                saveState = true
            }
            launchSingleTop = true
            restoreState = true
        }
    }
}


@Composable
fun composeEntry(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // Read the stored user code and pass it to the screen
    val context = LocalContext.current

    // This reads the preferences file on every recomposition; a missing "user_code" gives the
    // default, and the elvis operator satisfies getString's nullable return type.
    val userCode = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
        .getString(
            "user_code", ""
        ) ?: ""
    NotificationScreen(
        code = userCode
    )
}

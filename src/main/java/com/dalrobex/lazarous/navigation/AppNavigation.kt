package com.dalrobex.lazarous.navigation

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
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dalrobex.lazarous.screens.LoginScreen
import com.dalrobex.lazarous.screens.ServersScreen
import com.dalrobex.lazarous.screens.homeScreen
import theme.AppColors

@Composable
fun AppNavigation(connectionTime: String){
    val navHostController = rememberNavController()
    // Read as state, so the bar recomposes whenever the destination changes.
    val currentRoute = navHostController.currentBackStackEntryAsState().value?.destination?.route
    val items = remember { NavigationBarItems.entries.toTypedArray() }
    val context = LocalContext.current
    val sharedPref = remember { context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE) }

    // Track login state
    val isLoggedIn = remember { mutableStateOf(sharedPref.getBoolean("isLoggedIn", false)) }

    val unselectedColor = Color.White.copy(alpha = 0.8f)
    val selectedColor = AppColors.blueAccent

    if (!isLoggedIn.value) {
        // Show login screen first
        LoginScreen {
            // Save login state
            sharedPref.edit().putBoolean("isLoggedIn", true).apply()
        }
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
                    // Any route not listed, including a null route before the graph reports one,
                    // highlights Home.
                    val selectedIndex = when (currentRoute) {
                        "ServersScreen" -> NavigationBarItems.Servers.ordinal
                        "NotificationScreen" -> NavigationBarItems.Notification.ordinal
                        else -> NavigationBarItems.Home.ordinal
                    }

                    items.forEach { item ->
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .noRippleClickable {
                                    // Tapping the tab already shown does nothing, so its saved
                                    // state is not reset.
                                    if (currentRoute != item.route) {
                                        navHostController.navigate(item.route) {
                                            // Popping to the start destination with saveState
                                            // keeps the back stack at the start screen plus at
                                            // most one tab, and stores the popped tab's state so
                                            // restoreState can bring it back later.
                                            popUpTo(navHostController.graph.findStartDestination().id) {
                                                saveState = true
                                            }
                                            // launchSingleTop stops repeat taps from stacking
                                            // copies of one destination.
                                            launchSingleTop = true
                                            restoreState = true
                                        }
                                    }
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // One tint for icon and label keeps them matched.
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
                    homeScreen(connectionTime, modifier = Modifier) {
                        // Uses the same options as the tab bar, so reaching Servers from home
                        // leaves the same back stack as tapping its tab.
                        navHostController.navigate("ServersScreen") {
                            popUpTo(navHostController.graph.findStartDestination().id) {
                                saveState = true
                            }
                            launchSingleTop = true
                            restoreState = true
                        }
                    }
                }

                composable("ServersScreen") {
                    ServersScreen(navHostController)
                }

                composable("NotificationScreen") {}
            }

            // Off the home screen, Back returns to HomeScreen with the same tab options instead of
            // popping; on HomeScreen it is disabled, so the system handles Back.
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
 * composed gives each call site its own remembered interaction source; indication = null drops the
 * press ripple but keeps the click.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        indication = null,           // removes ripple
        interactionSource = interactionSource,
        onClick = onClick
    )
}

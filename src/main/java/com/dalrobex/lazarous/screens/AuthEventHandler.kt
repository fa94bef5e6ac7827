/*
 * Reacts to one ConnectionState outcome by storing the account-blocked flag, navigating away from
 * the splash screen, or handing off to other helpers. The class is itself a function of
 * ConnectionState, so an instance can be passed wherever such a callback is expected. Each call to
 * invoke builds two StateUpdater helpers over the injected states and gives them to the branches
 * that report errors or an ended subscription.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles each ConnectionState result, pushing the error text or the ended reason, each with
 * its show flag, into the given states through StateUpdater.
 */
class AuthEventHandler(
    private val context: Context,
    private val prefs:  SharedPreferences?,
    private val navController: NavHostController,
    private val forceNavigate: Boolean,
    private val scope: CoroutineScope,
    private val errorState: MutableState<String>,
    private val showErrorState: MutableState<Boolean>,
    private val endedReasonState: MutableState<String>,
    private val showEndedState: MutableState<Boolean>
) : (ConnectionState) -> Unit {
    override fun invoke(result: ConnectionState) {
        // prefs must be set before any result arrives, because the !! throws a
        // NullPointerException otherwise, even for DisconnectedState, which uses nothing.
        val prefs = prefs!!
        val showError = StateUpdater(errorState, showErrorState, 2)
        val showEnded = StateUpdater(endedReasonState, showEndedState, 3)
        when (result) {
            is ValidState -> {
                prefs.edit {
                    putBoolean("isAccountBlocked", false)
                    apply()
                }
                // The startup work runs in the injected scope, so cancelling that scope also stops
                // it.
                scope.launch {
                    StartupLaunchEffect(
                        context,
                        prefs,
                        scope,
                        navController,
                        forceNavigate
                    )
                }
            }
            is ConnectedState -> {
                // Popping up to splash inclusively removes splash from the back stack, so going
                // back from login does not return to it.
                navController.navigate("login") {
                    popUpTo("splash") { inclusive = true }
                }
            }
            is BlockedState -> {
                // BlockedState sets the flag to true, while ValidState resets it to false.
                prefs.edit {
                    putBoolean("isAccountBlocked", true)
                    apply()
                }
                navigateFromSplash(navController, forceNavigate)
            }
            is EndedReason -> {
                // The check is built with both updaters and the ended result, then invoked at once
                // inside the injected scope.
                scope.launch {
                    SplashSubscriptionCheck(
                        prefs,
                        showEnded,
                        navController,
                        forceNavigate,
                        showError,
                        result
                    )()
                }
            }

            is DeviceNotAllowedState -> {
                // This branch runs on the main dispatcher in a new scope rather than in scope, so
                // cancelling scope does not stop it.
                CoroutineScope(Dispatchers.Main).launch {
                    PreferenceSyncLambda(
                        context,
                        prefs,
                        showError,
                        result
                    ).run()
                }
            }

            is ErrorResult -> {
                showError(result.message)
                // This branch passes false instead of the forceNavigate field.
                navigateFromSplash(navController, false)
            }
            is DisconnectedState -> {}
        }
    }
}

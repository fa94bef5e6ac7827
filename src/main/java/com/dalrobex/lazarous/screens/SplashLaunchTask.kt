/*
 * Starts the splash checks as a cancellable job held in Compose state. splashLaunchTask cancels
 * any job already in jobState, launches splashScreenTask in the given scope and stores the new
 * Job, so jobState refers to the most recent launch. SplashLaunchTask wraps that call in a suspend
 * lambda and maps its parameters one to one; the lambda ignores its own CoroutineScope receiver
 * and launches in the captured scope.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts splashScreenTask in scope and stores its Job in jobState. A job already held there is
 * cancelled first, so a task rebuilt with new values replaces the stale one.
 */
internal fun splashLaunchTask(jobState: MutableState<Job?>, scope: CoroutineScope, context: Context, preferences: SharedPreferences?, statusState: MutableState<String>, navController: NavHostController, forceCheck: Boolean, errorState: MutableState<String>, showErrorState: MutableState<Boolean>, endedReasonState: MutableState<String>, showEndedState: MutableState<Boolean>, loadingState: MutableState<Boolean>) {
    // Cancellation takes effect at the old task's next suspension point, such as its delay, and
    // that task's finally block still clears the loading flag.
    jobState.value?.cancel()
    jobState.value = scope.launch {
        // The same scope is passed down, and splashScreenTask hands it on to AuthEventHandler.
        splashScreenTask(
            context = context,
            preferences = preferences,
            statusState = statusState,
            navController = navController,
            forceCheck = forceCheck,
            scope = scope,
            errorState = errorState,
            showErrorState = showErrorState,
            endedReasonState = endedReasonState,
            showEndedState = showEndedState,
            loadingState = loadingState
        )
    }
}

/** splashLaunchTask as the splash's LaunchedEffect runs it. */
fun SplashLaunchTask(
    checkJob: MutableState<Job?>,
    scope: CoroutineScope,
    ctx: Context,
    prefs: SharedPreferences?,
    statusText: MutableState<String>,
    navController: NavHostController,
    forceNavigate: Boolean,
    rootMessage: MutableState<String>,
    showRoot: MutableState<Boolean>,
    endedReason: MutableState<String>,
    showEnded: MutableState<Boolean>,
    isChecking: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    splashLaunchTask(checkJob, scope, ctx, prefs, statusText, navController, forceNavigate, rootMessage, showRoot, endedReason, showEnded, isChecking)
}

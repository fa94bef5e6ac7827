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
 * overwritten, not cancelled.
 */
internal fun splashLaunchTask(jobState: MutableState<Job?>, scope: CoroutineScope, context: Context, preferences: SharedPreferences?, statusState: MutableState<String>, navController: NavHostController, forceCheck: Boolean, errorState: MutableState<String>, failedState: MutableState<Boolean>, readyState: MutableState<String>, extraState: MutableState<Boolean>, loadingState: MutableState<Boolean>) {
    jobState.value = scope.launch {
        // The same scope is handed on, so work the auth handler starts shares this scope's
        // lifetime.
        splashScreenTask(
            context = context,
            preferences = preferences,
            statusState = statusState,
            navController = navController,
            forceCheck = forceCheck,
            scope = scope,
            errorState = errorState,
            failedState = failedState,
            readyState = readyState,
            extraState = extraState,
            loadingState = loadingState
        )
    }
}

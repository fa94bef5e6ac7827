/*
 * Drives the splash sequence and writes a status text to statusState at each stage. On a rooted
 * device, or when the geo file copy fails, it waits two seconds and then finishes the Activity.
 * Otherwise it runs the account check with an AuthEventHandler built from the caller's navigation
 * and dialog states.
 */
package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs the root check, the file copy and the account check in that order. Any exception sets
 * errorState and showErrorState, and loadingState is cleared on every exit path.
 */
internal suspend fun splashScreenTask(context: Context, preferences: SharedPreferences?, statusState: MutableState<String>, navController: NavHostController, forceCheck: Boolean, scope: CoroutineScope, errorState: MutableState<String>, showErrorState: MutableState<Boolean>, endedReasonState: MutableState<String>, showEndedState: MutableState<Boolean>, loadingState: MutableState<Boolean>) {
    try {
        statusState.value = "... در حال بررسی دستگاه"
        // The root check comes first, so no files are copied on a rooted device.
        if (isDeviceRooted(context)) {
            statusState.value = "دستگاه روت شده است"
            // The 2000 ms pause keeps the status text visible; if context is not an Activity,
            // nothing is finished.
            delay(2000L)
            (context as? Activity)?.finish()
        } else {
            statusState.value = "... در حال آماده‌سازی فایل‌ها"
            // The copy runs on the IO dispatcher, and execution resumes on the caller's context
            // once it returns.
            val copySuccess = withContext(Dispatchers.IO) {
                copyGeoFilesTask(context)
            }
            if (copySuccess) {
                statusState.value = "... بررسی وضعیت حساب"
                // A null preferences throws here. The catch below turns that into errorState and
                // showErrorState.
                verifyAccountAccess(
                    prefs = preferences!!,
                    ctx = context,
                    handler = AuthEventHandler(
                        context = context,
                        prefs = preferences,
                        navController = navController,
                        forceNavigate = forceCheck,
                        scope = scope,
                        errorState = errorState,
                        showErrorState = showErrorState,
                        endedReasonState = endedReasonState,
                        showEndedState = showEndedState
                    )
                )
            } else {
                // This mirrors the rooted branch: show the status, wait, then finish the Activity.
                statusState.value = "خطا در آماده‌سازی فایل‌ها"
                delay(2000L)
                (context as? Activity)?.finish()
            }
        }
    } catch (e: Exception) {
        errorState.value = "خطای غیرمنتظره: ${e.message}"
        showErrorState.value = true
        // The exception is also logged under the tag SplashScreen with its stack trace.
        Log.e("SplashScreen", "Error in splash screen", e)
    } finally {
        // The rooted and copy-failure branches also reach this point after finish, so the flag
        // clears while the Activity closes.
        loadingState.value = false
    }
}

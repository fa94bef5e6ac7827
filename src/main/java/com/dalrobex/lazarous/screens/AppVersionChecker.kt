/*
 * Runs a screen's startup checks and reports every result through the MutableState holders passed
 * to the constructor, not through a return value. It warns when the stored remaining days are low,
 * publishes the selected server config and an account summary, and starts a background
 * remaining-days refresh and an account status check. It then fetches the server's app version and
 * raises an update prompt when it differs from the built-in version.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import model.AccountInfo
import com.dalrobex.lazarous.network.ApiService
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

class AppVersionChecker(
    private val prefs: android.content.SharedPreferences,
    private val context: android.content.Context,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val remainingDaysState: MutableState<Any?>,
    private val showRemainingDaysState: MutableState<Any?>,
    private val configState: MutableState<Any?>,
    private val accountInfoState: MutableState<Any?>,
    private val refreshingState: MutableState<Any?>,
    private val currentVersionState: MutableState<Any?>,
    private val forceUpdateState: MutableState<Any?>,
    private val updateInfoState: MutableState<Any?>,
    private val showUpdateState: MutableState<Any?>,
) {
    suspend fun run() {
        // The default of -1 stands for no stored value and fails the range test below, so no
        // warning is shown.
        val remainingDays = prefs.getInt("remaining_days", -1)
        // Only 0 to 3 days warn: 3 shows the warning, 4 does not.
        if (remainingDays >= 0 && remainingDays < 4) {
            AccountActions.showRemainingDaysWarning(
                context,
                remainingDays,
                prefs,
                StateUpdater(remainingDaysState, showRemainingDaysState, 0)
            )
        }

        val serverConfig = ConfigRepository.getSelectedConfig()
        configState.value = serverConfig

        val username = prefs.getString("user_id", "") ?: ""
        // A missing user_id becomes an empty username.
        accountInfoState.value = AccountInfo(username, null, remainingDays)

        AccountActions.launchInBackground(
            context,
            prefs,
            scope,
            RemainingDaysAction(context, prefs, accountInfoState, remainingDaysState, showRemainingDaysState, 1)
        )

        // The new state passed last is created here, so nothing else reads what the callee writes
        // to it.
        checkAccountStatus(context, prefs, refreshingState as MutableState<Boolean>, mutableStateOf(true))

        try {
            val resp = ApiService.create().getAppVersion()
            if (resp.isSuccessful) {
                val vResult = resp.body()
                if (vResult != null && vResult.success) {
                    currentVersionState.value = "1.2.2"
                    // Set on any successful response, even when no update prompt follows.
                    forceUpdateState.value = vResult.forceUpdate
                    val newVer = vResult.newVersion ?: ""
                    // Plain inequality, not a newer-than test: a null newVersion becomes "", which
                    // differs from "1.2.2" and still shows the prompt.
                    if ("1.2.2" != newVer) {
                        updateInfoState.value = Triple(
                            "1.2.2",
                            vResult.newVersion ?: "",
                            vResult.downloadUrl ?: ""
                        )
                        showUpdateState.value = true
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, and any states set above stay as they are.
            Log.e("VersionCheck", "Error checking version: ${e.message}")
        }
    }
}

/*
 * Checks the saved activation code with the server during the splash screen, then either records
 * and shows that the subscription has ended or leaves the splash screen.
 */
package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal data class SplashSubscriptionCheck(val prefs: SharedPreferences, val showEnded: StateUpdater, val navController: NavHostController, val forceNavigate: Boolean, val showError: StateUpdater, val currentState: ConnectionState) {
    suspend operator fun invoke() {
        try {
            // A missing code becomes an empty string, which is still sent to the server.
            val activationCode = prefs.getString("activation_code", "") ?: ""

            // اجرای Coroutine برای بررسی ثبت نام
            val response = withContext(Dispatchers.IO) {
                // The network call runs on the IO dispatcher so it does not block the caller's
                // thread.
                ActivationCheckCoroutine(activationCode).invoke()
            }

            if (response.isSuccessful) {
                val userInfo = response.body()?.data
                // A missing body or missing data gives -1, so it takes the ended branch the same
                // way as 0.
                val remainingDays = userInfo?.remainingDays ?: -1
                val userId = userInfo?.userId?.toString() ?: "نامشخص"

                // اگر زمان کاربر به صفر رسیده، پایان اشتراک ذخیره شود
                if (remainingDays <= 0 ) {
                    // Stores the ended flag and zero days so they stay saved after the check.
                    prefs.edit {
                        putBoolean("isSubscriptionEnded", true)
                        putInt("remaining_days", 0)
                        apply()
                    }

                    // نمایش پیام به کاربر
                    showEnded("مدت اشتراک شما به پایان رسیده است\n\nشناسه اکانت شما: $userId")
                } else {
                    // اگر زمان کاربر هنوز باقی مانده است، اجازه ورود به اپلیکیشن داده شود
                    navigateFromSplash(
                        navController,
                        forceNavigate
                    )
                }
            }else {
                // An unsuccessful HTTP response still lets the user leave the splash screen.
                navigateFromSplash(navController, forceNavigate)
            }
        } catch (e: Exception) {
            // Any exception from the request or the parsing shows the reason from currentState.
            showError(
                (currentState as EndedReason).reason
            )
            Log.e("SplashScreen", "Error getting user info", e)
        }
    }
}

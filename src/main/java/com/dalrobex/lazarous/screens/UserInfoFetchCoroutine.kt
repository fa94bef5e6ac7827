/*
 * Fetches account info from the API with the stored activation code, caches it in
 * SharedPreferences and passes a UserInfoResult to onResult on the main thread. On a
 * non-successful response or any exception, it builds the result from previously cached values
 * instead.
 */
package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.dalrobex.lazarous.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserInfoFetchCoroutine(
    prefs: SharedPreferences,
    onResult: (UserInfoResult) -> Unit,
) {
    try {
        val activationCode =
            prefs.getString("activation_code", "") ?: return
        val response = ApiService.create().fetchUserInfo(activationCode)

        if (response.isSuccessful) {
            // A successful response without data returns here, so nothing is cached and onResult
            // is not called.
            val data = response.body()?.data ?: return
            // A missing userId becomes "-1". status does not come from the response: it re-reads
            // the cached is_active flag, which defaults to true.
            val result = UserInfoResult(
                id = (data.userId ?: -1).toString(),
                daysLeft = data.remainingDays,
                status = prefs.getBoolean("is_active", true),
                telegramId = data.telegramId ?: "https://t.me/example_channel"
            )
            // Caches the fresh values so the fallback branches below can reuse them after a later
            // failed call.
            prefs.edit {
                putString(
                    "user_id",
                    result.id
                )
                putInt(
                    "remaining_days",
                    result.daysLeft
                )
                putBoolean(
                    "is_active",
                    result.status
                )
                putString(
                    "telegram_id",
                    result.telegramId
                )
            }
            // The delivery runs on Dispatchers.Main, so onResult may update UI state.
            withContext(Dispatchers.Main) {
                UserInfoCallbackAction(onResult, result).run()
            }
        } else {
            // Non-successful response: daysLeft falls back to the cached value or 0, and id falls
            // back to the cached value or a Persian placeholder.
            val result = UserInfoResult(
                id = prefs.getString("user_id", "خطا در دریافت شناسه")
                    ?: "خطا در دریافت شناسه",
                daysLeft = prefs.getInt("remaining_days", 0),
                status = prefs.getBoolean("is_active", true),
                telegramId = prefs.getString(
                    "telegram_id",
                    "https://t.me/example_channel"
                )
                    ?: "https://t.me/example_channel"
            )
            withContext(Dispatchers.Main) {
                resultDeliveryCoroutine(onResult, result)
            }
        }
    } catch (e: Exception) {
        // The try also covers the success-branch write and delivery, so a throw there leads to
        // this second delivery built from cached values.
        Log.e("UserInfo", "Error fetching user info", e)
        val result = UserInfoResult(
            id = prefs.getString("user_id", "خطا در اتصال") ?: "خطا در اتصال",
            daysLeft = prefs.getInt("remaining_days", 0),
            status = prefs.getBoolean("is_active", true),
            telegramId = prefs.getString(
                "telegram_id",
                "https://t.me/example_channel"
            ) ?: "https://t.me/example_channel"
        )
        withContext(Dispatchers.Main) {
            resultDeliveryCallbackCoroutine(onResult, result)
        }
    }
}

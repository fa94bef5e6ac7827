/*
 * Provides account-settings building blocks: an end-aligned info row, a clickable card, and the
 * functions behind the remaining-days and logout actions. AccountActions.launchInBackground calls
 * refreshLoginTimeAndExpiry, which starts an IO coroutine running LoginTimeUpdater. That function
 * posts the stored activation_code to the API and forwards the returned day count. performLogout
 * runs a fixed order: wait, disconnect if connected, clear preferences, restart MainActivity in a
 * fresh task, then call onClose.
 */
@file:JvmName("SettingsComponents")

package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import com.dalrobex.lazarous.network.ApiService
import com.dalrobex.lazarous.ui.MainActivity
import com.dalrobex.lazarous.utils.V2rayConstants
import app.vpn.V2rayController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Puts the title over the value in a weighted column whose text sits at the end edge, then a 16dp
 * gap and a 24dp icon tinted by the caller. The title also serves as the icon's content
 * description.
 */
@JvmName("InfoRow")
@Composable
fun InfoRow(icon: Painter, title: String, value: String, tint: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
            Text(
                title,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                textAlign = TextAlign.End
            )
            Text(
                value,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End
            )
        }

        Spacer(modifier = Modifier.width(16.dp))

        Icon(
            painter = icon,
            contentDescription = title,
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}

@JvmName("SettingItem")
@Composable
fun SettingItem(
    icon: Painter, // Accepting the painter as a parameter
    tint: Color,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp, horizontal = 0.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        // The card's body is the value SettingItemContent returns, invoked with the card's column
        // scope, the current composer and 0.
        SettingItemContent(tint, icon)(this, currentComposer, 0)
    }
}

fun handleIndex(
    context: Context,
    index: Int,
    sharedPref: SharedPreferences,
    showRemainingDaysDialog: (Int) -> Unit
) {
    // Indices 0 to 3 are passed unchanged to the dialog callback; any other index does nothing.
    when (index) {
        0 -> showRemainingDaysDialog(0)
        1 -> showRemainingDaysDialog(1)
        2 -> showRemainingDaysDialog(2)
        3 -> showRemainingDaysDialog(3)
    }
}

suspend fun performLogout(
    context: Context,
    sharedPref: SharedPreferences,
    onClose: () -> Unit
) {
    try {
        // Stop any ongoing connection before logout

        delay(2000)

        // Disconnects only when the controller reports CONNECTED; other states go straight on to
        // clearing preferences.
        if (V2rayController.getConnectionState(context) == V2rayConstants.CONNECTION_STATES.CONNECTED) {
            V2rayController.disconnect(context)
        }

        // Removes every key in this preferences file, not only login data; core-ktx edit applies
        // the change asynchronously by default.
        sharedPref.edit {
            clear()
        }


        val mainIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK lets a non-Activity context start MainActivity. Combined with CLEAR_TASK,
            // it empties the existing task, so back navigation cannot reach pre-logout screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        delay(1000) // Wait before starting new activity
        context.startActivity(mainIntent)
        (context as? Activity)?.finishAffinity()
        // Runs only if every step above succeeded; any exception skips it and shows a short error
        // toast instead.
        onClose()
    } catch (e: Exception) {
        Toast.makeText(
            context,
            "خطا در خروج از حساب، لطفاً دوباره تلاش کنید",
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun refreshLoginTimeAndExpiry(
    context: Context,
    sharedPref: SharedPreferences,
    scope: CoroutineScope,
    onRemainingDaysChanged: (Int) -> Unit
) {
    // The callback is invoked on an IO dispatcher thread, not the main thread.
    scope.launch(Dispatchers.IO) {
        LoginTimeUpdater(sharedPref, onRemainingDaysChanged)
    }
}

/** Sends the stored code's login time to the server and hands back the remaining days it answers. */
suspend fun LoginTimeUpdater(sharedPref: SharedPreferences, onRemainingDaysChanged: (Int) -> Unit) {
    try {
        val code = sharedPref.getString("activation_code", "").orEmpty()
        val response = ApiService.create().updateLoginTime(ApiService.UpdateLoginTimeRequest(code))
        val body = response.body()
        // The callback fires only for a 2xx response with a non-null body whose success flag is
        // true. Otherwise, and on any exception, only the log entry records the outcome.
        if (response.isSuccessful && body != null && body.success) onRemainingDaysChanged(body.remainingDays)
    } catch (e: Exception) {
        Log.e("LoginTime", "Error updating login time", e)
    }
}

/** This file's remaining-days actions with the callbacks their callers hand in. */
object AccountActions {
    /**
     * days becomes handleIndex's index, so only 0 through 3 reach onWarn.
     */
    fun showRemainingDaysWarning(context: Context, days: Int, sharedPref: SharedPreferences, onWarn: StateUpdater) =
        handleIndex(context, days, sharedPref) { onWarn(it) }

    /**
     * Wraps the untyped callback to fit the (Int) -> Unit parameter; its return value is
     * discarded.
     */
    fun launchInBackground(context: Context, sharedPref: SharedPreferences, scope: CoroutineScope, onRemainingDays: (Any?) -> Any?) =
        refreshLoginTimeAndExpiry(context, sharedPref, scope) { onRemainingDays(it) }
}

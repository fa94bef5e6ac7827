package com.dalrobex.lazarous.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.dalrobex.lazarous.screens.NotificationScreen

@Composable
fun composeEntry(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry
) {
    // Read the stored user code and pass it to the screen
    val context = LocalContext.current

    // Reads the same "LazaRousPrefs" file the repository uses; a missing code becomes an empty
    // string, so the screen never gets null.
    val userCode = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
        .getString(
            "user_code", ""
        ) ?: ""
    NotificationScreen(
        code = userCode
    )
}

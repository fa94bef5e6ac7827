/*
 * Runs a suspending logout with the stored context and preferences, passing a callback that feeds
 * screenState a text form of navCallback.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences

class PreferenceSyncLambda(private val context: Context, private val preferences: SharedPreferences,
    private val screenState: StateUpdater, private val navCallback: ConnectionState) {

    suspend fun run() {
        // screenState receives navCallback's toString text, not the object itself.
        performLogout(context, preferences) { screenState(navCallback.toString()) }
    }
}

/*
 * Disconnects through V2rayController, then suspends the caller for one second.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import app.vpn.V2rayController
import kotlinx.coroutines.delay

suspend fun delayedInitCoroutine(context: Context) {
    V2rayController.disconnect(context)
    delay(1000)
}

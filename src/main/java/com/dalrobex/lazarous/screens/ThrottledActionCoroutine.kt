/*
 * Debounces a click: calls within 500 ms of the last accepted one are dropped, and accepted ones
 * record the time and run onDone.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.vpn.V2rayController

private suspend fun throttledActionCoroutine(openStore: Boolean, context: Context, onDone: () -> Unit, lastClickTime: MutableState<Long>) {
    val currentTime = System.currentTimeMillis()
    // For example, last accepted at 1000 and now 1400 gives 400 < 500, so the call is ignored.
    if (currentTime - lastClickTime.value < 500) return
    lastClickTime.value = currentTime
    // openStore only adds a disconnect before onDone.
    if (openStore) {
        V2rayController.disconnect(context)
        onDone()
    } else {
        onDone()
    }
}

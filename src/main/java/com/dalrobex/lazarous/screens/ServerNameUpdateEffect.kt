/*
 * Suspending block that, when run, writes the given server name into one state holder and then
 * sets the dialog flag to true, in that order.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ServerNameUpdateEffect(
    private val serverName: String,
    private val serverNameState: MutableState<String?>,
    private val dialogVisible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        serverNameState.setValue(serverName)
        dialogVisible.setValue(true)
    }

    /**
     * Two overloads keep the String and Boolean writes apart. Each one assigns value, which
     * notifies readers of that state.
     */
    private fun MutableState<String?>.setValue(value: String) {
        this.value = value
    }

    private fun MutableState<Boolean>.setValue(value: Boolean) {
        this.value = value
    }
}

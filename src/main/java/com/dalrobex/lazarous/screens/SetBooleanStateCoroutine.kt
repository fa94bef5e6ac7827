/*
 * Syncs the connection flag and clears the loading and clicked flags when the connection state
 * changes.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState

private data class SetBooleanStateCoroutine(val isConnected: Boolean, val currentIsConnected: MutableState<Boolean>, val isLoading: MutableState<Boolean>, val isClicked: MutableState<Boolean>) {
    suspend operator fun invoke() {
        // If the value has not changed, nothing happens, so a repeated report leaves loading and
        // clicked as they are.
        if (isConnected != currentIsConnected.value) {
            currentIsConnected.value = isConnected
            isLoading.value = false
            isClicked.value = false
        }
    }
}

/**
 * Wraps the state holder so callers need only one suspend call.
 */
internal suspend fun setBooleanState(isConnected: Boolean, currentIsConnected: MutableState<Boolean>, isLoading: MutableState<Boolean>, isClicked: MutableState<Boolean>) =
    SetBooleanStateCoroutine(isConnected, currentIsConnected, isLoading, isClicked)()

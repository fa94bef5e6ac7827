package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState

private data class SetBooleanStateCoroutine(val currentState: Boolean, val boolState: MutableState<Boolean>, val newState: MutableState<Boolean>, val boolState1: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if (currentState != boolState.value) {
            boolState.value = currentState
            newState.value = false
            boolState1.value = false
        }
    }
}

internal suspend fun setBooleanState(currentState: Boolean, boolState: MutableState<Boolean>, newState: MutableState<Boolean>, boolState1: MutableState<Boolean>) =
    SetBooleanStateCoroutine(currentState, boolState, newState, boolState1)()

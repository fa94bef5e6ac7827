/*
 * Marks loading as finished and sets the progress value to its full value, 1.
 */
package com.dalrobex.lazarous.screens

internal data class LoadingResetCoroutine(val isLoading: androidx.compose.runtime.MutableState<Boolean>, val progress: androidx.compose.runtime.MutableFloatState) {
    suspend operator fun invoke() {
        isLoading.value = false
        progress.floatValue = 1f
    }
}

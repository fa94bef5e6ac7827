package com.dalrobex.lazarous.screens

import kotlinx.coroutines.CoroutineScope

// Coroutine wrapper to invoke a one-arg action with an index
class InvokeIndexCoroutine(
    private val callback: (Int) -> Unit,
    private val index: Int
) {
    /**
     * Runs the callback directly in the calling coroutine with the index fixed at construction.
     */
    suspend fun invokeIndex(scope: CoroutineScope) {
        callback(index)
    }
}

package com.dalrobex.lazarous.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * branch picks the argument type: 0 needs a String, 1 a LazyListScope with state holding a
 * List, others a DisposableEffectScope.
 */
class MultiLambda(val state: MutableState<*>, val branch: Int) : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = when (branch) {
        0 -> onCodeChanged(state, it as String)
        1 -> {
            val scope = it as LazyListScope
            val servers = state.value as List<*>
            scope.items(servers) { server -> ServerItem(server) }
            Unit
        }
        else -> serversDisposableEffect(state, it as DisposableEffectScope)
    }
}

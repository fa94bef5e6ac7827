package com.dalrobex.lazarous.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * branch picks the argument type: 0 needs a String, 1 a LazyListScope with capture0 holding a
 * List, others a DisposableEffectScope.
 */
class MultiLambda(val capture0: MutableState<*>, val branch: Int) : Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = when (branch) {
        0 -> onCodeChanged(capture0 as MutableState<*>, it as String)
        1 -> {
            val scope = it as LazyListScope
            val servers = capture0.value as List<*>
            scope.items(servers) { server -> ServerItem(server) }
            Unit
        }
        else -> serversDisposableEffect(capture0, it as DisposableEffectScope)
    }
}

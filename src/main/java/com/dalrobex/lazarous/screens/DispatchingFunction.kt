package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext

/**
 * One function type serves two call sites; index picks the branch, and captures and arguments must
 * match that branch's casts or a ClassCastException is thrown.
 */
class DispatchingFunction(
    val index: Int,
    val firstCapture: Any?,
    val secondCapture: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        return when (this.index) {
            0 -> {
                ServersScreenKt.serverListContent(
                    this.firstCapture as Context,
                    this.secondCapture as MutableState<*>,
                    firstArg as Composer,
                    secondArg as Int
                )
            }
            else -> {
                CombinedContext.b(
                    this.firstCapture as Array<CoroutineContext>,
                    this.secondCapture as kotlin.jvm.internal.e0_2,
                    firstArg as Unit,
                    secondArg as CoroutineContext.Element
                )
            }
        }
    }
}

/*
 * Wraps two captured values as a two-argument function. Every call ignores index and calls
 * serverListContent with the captures and the given Composer and Int. A wrong argument type throws
 * ClassCastException.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class DispatchingFunction(
    val index: Int,
    val firstCapture: Any?,
    val secondCapture: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        return when (this.index) {
            else -> {
                serverListContent(
                    this.firstCapture as Context,
                    this.secondCapture as MutableState<*>,
                    firstArg as Composer,
                    secondArg as Int
                )
            }
        }
    }
}

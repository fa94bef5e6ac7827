package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of [loadHomeData]; holds the values kept across its suspension points.
 */
class HomeDataContinuation(
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var contextRef: Any? = null
    var prefs: SharedPreferences? = null
    var repositoryRef: Any? = null
    var viewModel: e2.c_2? = null
    var scopeRef: Any? = null
    var sourceData: Any? = null

    var pendingData: Any? = null
    var stepIndex = 0
    /** State label of the suspended call; the sign bit marks a resumed call. */
    var resumeFlags: Int = 0

    var savedState: Any? = null
    var result: Any? = null


    override fun invokeSuspend(param: Result<Any?>): Any? {

        // The result is stored before re-entering so loadHomeData can read the resumed value from
        // this object.
        this.result = param
        this.resumeFlags =
            resumeFlags or Int.MIN_VALUE

        // The null arguments are passed because the saved fields above, not the parameters, carry
        // the state on resumption.
        return loadHomeData(
            null,
            null,
            null,
            this
        )

    }
}

package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

class ServerErrorCoroutine(
    val capture0: SharedPreferences?, val capture1: CoroutineScope, val capture2: MutableState<*>, val capture3: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(it: CoroutineScope) {
        // capture0 must be non-null; otherwise the error is shown and the config cleared before
        // the throw.
        showError(capture1, capture2, capture3, "سرور پاسخ نمی\u200cدهد. لطفاً سرور دیگری انتخاب کنید")
        ConfigRepository.setSelectedConfig("")
        capture0!!.edit { remove("ACTIVE_CONFIG_ID").apply() }
    }
}

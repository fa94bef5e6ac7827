package com.dalrobex.lazarous.screens

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import com.dalrobex.lazarous.repository.ConfigRepository
import kotlinx.coroutines.CoroutineScope

class ServerErrorCoroutine(
    val prefs: SharedPreferences?, val scope: CoroutineScope, val errorState: MutableState<*>, val shownState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(it: CoroutineScope) {
        // prefs must be non-null; otherwise the error is shown and the config cleared before
        // the throw.
        showError(scope, errorState, shownState, "سرور پاسخ نمی\u200cدهد. لطفاً سرور دیگری انتخاب کنید")
        ConfigRepository.setSelectedConfig("")
        prefs!!.edit { remove("ACTIVE_CONFIG_ID").apply() }
    }
}

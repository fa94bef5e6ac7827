package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableState
import model.ServerConfig
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * اطلاعات سرورها را لود می‌کند
 */
private data class LoadServersCoroutine(val coroutineScope: CoroutineScope, val visibleState: MutableState<List<ServerConfig>>, val isLoading: androidx.compose.runtime.MutableState<Any?>, val progress: androidx.compose.runtime.MutableFloatState, val serversState: androidx.compose.runtime.MutableState<Boolean>) {
    suspend operator fun invoke() {
        // شروع Ping برای هر سرور به صورت موازی
        val transLabelMap = LinkedHashMap<Any, Any>()
        val semaphore = Semaphore(1) // محدود کردن درخواست‌ها به 1 عدد همزمان
        val jobs = visibleState.value.map { server ->
            coroutineScope.async {
                ServerCheckCoroutine(
                    semaphore,
                    server,
                    transLabelMap,
                    isLoading,
                    visibleState,
                    progress,
                ).invoke()
            }
        }

        // منتظر ماندن تا اتمام تمام درخواست‌ها

        jobs.awaitAll()

        // پایان لود، به‌روزرسانی وضعیت
        withContext(Dispatchers.Main) {
            LoadingResetCoroutine(
                serversState,
                progress
            ).invoke()
        }

    }
}

/** Measures every listed server's delay, one at a time, into the pings state. */
internal suspend fun pingAllServers(
    coroutineScope: CoroutineScope,
    serversState: MutableState<List<ServerConfig>>,
    pingsState: MutableState<Map<String, Long?>>,
    progress: androidx.compose.runtime.MutableFloatState,
    isPinging: MutableState<Boolean>
) {
    @Suppress("UNCHECKED_CAST")
    LoadServersCoroutine(coroutineScope, serversState, pingsState as MutableState<Any?>, progress, isPinging)()
}

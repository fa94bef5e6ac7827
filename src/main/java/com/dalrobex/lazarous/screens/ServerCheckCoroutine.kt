/*
 * Measures one server's delay under a shared semaphore and hands the result to the progress update
 * on the main thread.
 */
package com.dalrobex.lazarous.screens

import model.ServerConfig
import java.util.concurrent.Semaphore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import androidx.compose.runtime.MutableState

/**
 * The labels map, the two states and progress are shared by every check run for the same batch.
 */
internal data class ServerCheckCoroutine(val semaphore: Semaphore, val server: ServerConfig, val labels: LinkedHashMap<Any, Any>, val shuffled: androidx.compose.runtime.MutableState<Any?>, val selected: androidx.compose.runtime.MutableState<List<ServerConfig>>, val progress: androidx.compose.runtime.MutableFloatState) {
    suspend operator fun invoke() {
        // This blocks until a permit is free, so with one permit the checks run one after another.
        semaphore.acquire()
        try {
            // If the ping takes longer than 3000 ms, it is cancelled and the result is -1.
            val processingTime = withTimeoutOrNull(3000L) {
                pingServer(server)
            } ?: -1L // Use -1 if the timeout is reached

            withContext(Dispatchers.Main) {
                // ProgressUpdateTask only builds a lambda, and invoke() runs it here on the main
                // thread.
                ProgressUpdateTask(
                    labels,
                    server,
                    processingTime,
                    shuffled,
                    selected,
                    progress,
                ).invoke()
            }
        } finally {
            // Releasing in finally returns the permit even if the ping throws or the coroutine is
            // cancelled, so later checks are not blocked.
            semaphore.release()
        }
    }
}

/** progressUpdateTask with the pings map and state as ServerCheckCoroutine holds them. */
@Suppress("UNCHECKED_CAST")
internal fun ProgressUpdateTask(
    labels: LinkedHashMap<Any, Any>,
    server: ServerConfig,
    processingTime: Long,
    pingsState: androidx.compose.runtime.MutableState<Any?>,
    serversState: androidx.compose.runtime.MutableState<List<ServerConfig>>,
    progress: androidx.compose.runtime.MutableFloatState
): () -> Unit = {
    progressUpdateTask(labels as MutableMap<String, Long>, server, processingTime, pingsState as MutableState<Map<String, Long>>, serversState, progress)
}

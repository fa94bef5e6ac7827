/*
 * Records a server's timing under its remark, publishes a copy of the map, and sets progress to
 * the share of servers recorded.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import model.ServerConfig

internal fun progressUpdateTask(progressMap: MutableMap<String, Long>, config: ServerConfig, startTime: Long, progressState: MutableState<Map<String, Long>>, serversState: MutableState<List<ServerConfig>>, progressValue: MutableFloatState) {
    progressMap[config.remark] = startTime - 200
    progressState.value = progressMap.toMap()
    // With 2 of 4 servers recorded this gives 0.5; duplicate remarks share one map entry and count
    // once.
    val progressRatio = progressMap.size.toFloat() / serversState.value.size
    progressValue.floatValue = progressRatio
}

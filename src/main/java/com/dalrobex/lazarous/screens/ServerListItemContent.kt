/*
 * Builds the item lambda for a lazy server list. Given an index, it picks that config and wraps
 * ServersAnimatedContent in an AnimatedVisibility that fades and expands in and fades and shrinks
 * out. The state holders pass through unchanged, so each row reads and writes the same connection,
 * selection, ping and error state as its caller.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import model.ServerConfig
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.CoroutineScope

/**
 * Each index must fall within filteredConfigs, or the list lookup throws.
 */
fun ServerListItemContent(
    filteredConfigs: List<ServerConfig>,
    listScope: ColumnScope,
    prefs: SharedPreferences,
    coroutineScope: CoroutineScope,
    context: Context,
    navController: NavController,
    activeConfigId: MutableState<CONNECTION_STATES>,
    connectedState: MutableState<Boolean>,
    selectedConfigId: MutableState<String?>,
    configPings: MutableState<Map<String, Long?>>,
    errorMessage: MutableState<String?>,
    errorShown: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val config = filteredConfigs[index]
    val enterAnimation = fadeIn() + expandVertically()
    val exitAnimation = fadeOut() + shrinkVertically()
    listScope.AnimatedVisibility(visible = true, enter = enterAnimation, exit = exitAnimation) {
        // ServersAnimatedContent returns a content lambda, which is invoked here with the
        // AnimatedVisibilityScope as its argument.
        ServersAnimatedContent(
            config,
            prefs,
            coroutineScope,
            context,
            navController,
            activeConfigId,
            connectedState,
            selectedConfigId,
            configPings,
            errorMessage,
            errorShown
        )(this)
    }
}

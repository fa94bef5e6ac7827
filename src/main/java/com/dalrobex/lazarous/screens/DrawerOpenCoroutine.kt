package com.dalrobex.lazarous.screens

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer finishes opening, so it must be called from a coroutine.
 */
private suspend fun drawerOpenCoroutine(drawerState: DrawerState) {
    drawerState.open()
}

suspend fun DrawerOpenCoroutine(drawerState: DrawerState) = drawerOpenCoroutine(drawerState)

/*
 * Suspends until the Compose drawer state finishes opening the drawer.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.material3.DrawerState

suspend fun drawerOpenCoroutine(drawerState: DrawerState) {
    drawerState.open()
}

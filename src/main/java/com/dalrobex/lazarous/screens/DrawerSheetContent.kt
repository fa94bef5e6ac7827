package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DrawerSheetContent(
    drawerOpen: Boolean, 
    state: MutableState<String?>, 
    context: Context, 
    scope: CoroutineScope, 
    preferences: SharedPreferences, 
    stateA: MutableState<Boolean>, 
    stateB: androidx.compose.runtime.MutableState<com.dalrobex.lazarous.repository.SponsoredBot?>
) {
    // The drawer has a fixed width of 280 dp with the surface colour behind it. Every argument
    // passes unchanged to HomeDrawerSheet.
    ModalDrawerSheet(
        modifier = Modifier
            .width(280.dp)
            .background(MaterialTheme.colorScheme.surface),
    ) {
        HomeDrawerSheet(drawerOpen, state, context, scope, preferences, stateA, stateB)
    }
}

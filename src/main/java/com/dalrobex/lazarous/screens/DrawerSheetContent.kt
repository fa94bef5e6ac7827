package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import model.AccountInfo
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DrawerSheetContent(
    drawerOpen: Boolean, 
    state: () -> Boolean, 
    context: Context, 
    scope: CoroutineScope, 
    preferences: SharedPreferences, 
    stateA: () -> AccountInfo, 
    stateB: () -> String
) {
    // The drawer has a fixed width of 280 dp with the surface colour behind it. The values are
    // read on each composition and handed to HomeDrawerSheet as states.
    ModalDrawerSheet(
        modifier = Modifier
            .width(280.dp)
            .background(MaterialTheme.colorScheme.surface),
    ) {
        HomeDrawerSheet(drawerOpen, mutableStateOf(state()), context, scope, preferences, mutableStateOf(stateA()), mutableStateOf(stateB()))(this)
    }
}

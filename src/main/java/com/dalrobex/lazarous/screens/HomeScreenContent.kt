/*
 * Lays out the home screen as a drawer-toggle row plus a column holding a server card over the
 * logo, a duration text and the connect button. Connection and block flags pick the colors, in
 * order: green when connected, red when blocked, sky blue otherwise. The caller owns the
 * MutableStates for blocked, connecting, busy and the selected server, and they are handed down to
 * the click action and card content. Card clicks go to onSelectServerClick, while the connect
 * action is rebuilt through remember when its keys change.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ServerConfig
import com.dalrobex.lazarous.R
import theme.AppColors
import app.vpn.stats.ConnectionStateCallback

/**
 * Home screen body: drawer button, server card with the logo, connection timer and the
 * connection button anchored at the bottom.
 */
@Composable
fun HomeScreenContent(drawerScope: CoroutineScope, drawerState: DrawerState, isConnected: Boolean, isBlocked:  MutableState<Boolean>, connectionDuration: String, callback: ConnectionStateCallback,
                      context: Context, sharedScope: CoroutineScope, prefs: SharedPreferences, onSelectServerClick: () -> Unit,
                      selectedServer: MutableState<ServerConfig?>, connectingState: MutableState<Boolean>, busyState: MutableState<Boolean>) {

    // Row and Column are both emitted in the caller's scope, so how they stack or overlap depends
    // on that scope.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 40.dp, end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The click lambda is remembered on drawerScope and drawerState, so recompositions reuse
        // it until either changes; the drawer call is launched in drawerScope rather than run
        // inline.
        IconButton(onClick = remember(drawerScope, drawerState) { { drawerScope.launch { drawerOpenCoroutine(drawerState) } } }, content = { IconToggleLambda(isBlocked, isConnected) })
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 20.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 1. Power Control Section
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
        ) {
            // Padding comes before clickable, so the touch area excludes the inset: the 70dp
            // height minus 8dp top and bottom leaves 54dp of clickable card.
            val clickModifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable(onClick = remember(onSelectServerClick) { { onSelectServerClick() } })
            // The container gets the faint outline tint unless connected and a server is chosen;
            // for example, connected with selectedServer null still shows the tint.
            Card(
                modifier = clickModifier,
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (!isConnected || selectedServer.value == null) MaterialTheme.colorScheme.outline.copy(alpha = 0.2f) else AppColors.forestGreen
                ),
                border = BorderStroke(1.dp, if (isConnected) AppColors.forestGreen else if (isBlocked.value)   Color.Red else AppColors.skyBlue)
            ){
                // The whole MutableState is passed, so the content reads the current selected
                // server itself.
                CardContentLambda(0, isConnected, selectedServer)
            }

            // This fixed 170x70dp block is drawn before the Image, so the logo, which fills the
            // box, paints on top of it.
            Box(
                modifier = Modifier
                    .padding(start = 95.dp, top = 130.dp)
                    .height(70.dp)
                    .width(170.dp)
                    .background(if (isConnected) AppColors.forestGreen else if (isBlocked.value)   Color.Red else AppColors.skyBlue)
            )
            // Fit scales the logo to lie inside the 400dp-tall box, keeping its aspect ratio
            // without cropping.
            Image(painter = painterResource(id = R.drawable.lazarous), contentDescription = "App Logo", modifier =  Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }

        // Connection duration
        Spacer(modifier = Modifier.height(50.dp))
        // An empty duration shows as 00:00:00; the navy color appears only while connected.
        Text(connectionDuration.ifEmpty { "00:00:00" }, style = MaterialTheme.typography.bodyLarge, color = if (isConnected) AppColors.navyBlue else  MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 30.sp, fontWeight = FontWeight.Bold)

        // This spacer ensures the button row stays down even if content above grows
        Spacer(modifier = Modifier.weight(1f))

    // The action is rebuilt only when one of these five keys changes. isConnected is a key, so each
    // click sees the current connection state.
    val clickactionConnect = remember(context, sharedScope, isConnected, callback, prefs) { ConnectClickAction(context, sharedScope, isBlocked, connectingState, busyState, isConnected, callback, prefs) }
        // isBlocked is passed here as its current value, so the button sees the state as of this
        // composition, whereas the click action received the MutableState itself.
        ConnectionButton(isConnected, callback, clickactionConnect, prefs, context, isBlocked.value)
    }
}

/**
 * Forwards to HomeScreenLambda with 0 and the same two states, in swapped order.
 */
@Composable
fun IconToggleLambda(isBlocked: MutableState<Boolean>, isConnected: Boolean) = HomeScreenLambda(0, isConnected, isBlocked)

/**
 * The result of HomeCardLambda is cast to a composable ColumnScope lambda and invoked at once in
 * this receiver; the Suppress silences the unchecked-cast warning.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.CardContentLambda(kind: Int, isConnecting: Boolean, state: Any?) =
    (HomeCardLambda(kind, isConnecting, state) as @Composable ColumnScope.() -> Unit)()

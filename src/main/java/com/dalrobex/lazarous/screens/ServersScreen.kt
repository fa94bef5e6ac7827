/*
 * Builds the Servers tab and the helpers it gives to its rows, effects and dialogs. All screen
 * state lives in remembered MutableStates. The cached configs from ConfigRepository show at once,
 * a load from the server follows, and isLoading drives a full-screen overlay. The connection state
 * is read once from V2rayController, then overwritten by whatever ActiveConfigSyncCoroutine puts
 * into syncedState and by ConnectStateLambda after a successful connect. Failures reach the
 * AlertDialog through showError, which sets the message and then the shown flag on the main
 * thread.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.vpn.V2rayController
import coil.compose.AsyncImage
import com.dalrobex.lazarous.R
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.utils.V2rayConstants.CONNECTION_STATES
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ServerConfig
import theme.AppColors

/**
 * The Servers tab: the servers from ConfigRepository (the cache at once, then the server), refresh,
 * each server's delay, and a tap that connects to a server and goes back Home.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ServersScreen(navController: NavController) {
    val context = LocalContext.current
    // Opened once and kept across recompositions. ACTIVE_CONFIG_NAME is read from this file below.
    val prefs = remember { context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE) }
    val scope = rememberCoroutineScope()
    // Starts from the repository's current configs, so cached servers show before any network load
    // finishes.
    val configs = remember { mutableStateOf(ConfigRepository.getAllConfigs()) }
    val configsLoaded = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val serverName = remember { mutableStateOf<String?>(null) }
    val loadError = remember { mutableStateOf<String?>(null) }
    val loadErrorShown = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val errorShown = remember { mutableStateOf(false) }
    val activeId = remember { mutableStateOf<String?>(null) }
    val syncedState = remember { mutableStateOf<CONNECTION_STATES?>(null) }
    val connectionState = remember { mutableStateOf(V2rayController.getConnectionState(context)) }
    // Derived once from connectionState. Both are written together later by the syncedState effect
    // and by ConnectStateLambda, so connectedState stays equal to connectionState being CONNECTED.
    val connectedState = remember { mutableStateOf(connectionState.value == CONNECTION_STATES.CONNECTED) }
    // ConfigItemCard shows a null delay as empty text and a negative one as a dash.
    val pings = remember { mutableStateOf<Map<String, Long?>>(emptyMap()) }
    val isPinging = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so the effect starts once on entry and is disposed only when the screen
    // leaves composition. The lambda is cast unchecked to the effect type.
    DisposableEffect(Unit, effect = MultiLambda(configsLoaded, 2) as DisposableEffectScope.() -> DisposableEffectResult)
    LaunchedEffect(Unit) {
        // A missing stored name is passed as an empty string. serverLoadTask on the next line is
        // called only after this call returns, since both run in sequence in this coroutine.
        ServerNameUpdateEffect(prefs.getString("ACTIVE_CONFIG_NAME", "").orEmpty(), serverName, isLoading)(this)
        serverLoadTask(context, false, serverName, configs, scope, loadError, loadErrorShown, isLoading)
    }
    // Keyed on configsLoaded.value, so the block runs again each time that flag changes.
    LaunchedEffect(configsLoaded.value) { ServersLoadCoroutine(configsLoaded, configs, isLoading, isRefreshing) }
    // Runs once for the screen's life. Whatever it writes into syncedState drives the effect
    // below.
    LaunchedEffect(Unit) { ActiveConfigSyncCoroutine(prefs, activeId, syncedState, configs).sync(this) }
    // Each non-null syncedState overwrites both connection states together, so they agree. A null
    // value leaves them as they were.
    LaunchedEffect(syncedState.value) {
        syncedState.value?.let {
            connectionState.value = it
            connectedState.value = it == CONNECTION_STATES.CONNECTED
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            val columnScope = this
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("سرورها", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                // isPinging is set before the launch, so the progress bar appears at once.
                // pingAllServers receives isPinging and progress, and this handler never clears
                // the flag itself.
                IconButton(onClick = {
                    isPinging.value = true
                    scope.launch { pingAllServers(scope, configs, pings, progress, isPinging) }
                }) {
                    Icon(painterResource(R.drawable.time_svgrepo_com), "Ping", Modifier.size(24.dp))
                }
                // The overlay shows from this tap until ReloadServersCoroutine clears isLoading.
                IconButton(onClick = {
                    isLoading.value = true
                    scope.launch { ReloadServersCoroutine(context, isLoading).load(this) }
                }) {
                    Icon(painterResource(R.drawable.refresh_square_svgrepo_com), "Refresh", Modifier.size(24.dp))
                }
            }
            // The progress lambda is read at draw time, so progress updates redraw the bar without
            // recomposing the column.
            if (isPinging.value) LinearProgressIndicator(progress = { progress.floatValue }, modifier = Modifier.fillMaxWidth())
            // The error replaces the list only when the list is empty, so a failed refresh keeps
            // the cached servers visible. A null message shows as empty text.
            if (loadErrorShown.value && configs.value.isEmpty()) {
                TextComposableLambda(loadError.value.orEmpty(), 0)(currentComposer, 0)
            }
            LazyColumn(Modifier.weight(1f)) {
                // Rows are keyed through ServerItemLambda over the current list, so rows keep
                // their state when the list is reordered. Each key must be unique, or LazyColumn
                // throws.
                items(configs.value.size, key = ServerItemLambda(configs.value) as (Int) -> Any) { index ->
                    ServerListItemContent(
                        configs.value, columnScope, prefs, scope, context, navController, connectionState,
                        connectedState, activeId, pings, errorMessage, errorShown
                    )(this, index)
                }
            }
        }
        // Composed in the outer Box's scope, so the overlay covers the whole column while loading.
        if (isLoading.value) (asFunction<@Composable BoxScope.() -> Unit>(MainComposables.loadingOverlay))()
        if (errorShown.value) {
            // Dismiss and confirm each build a ToggleAction on errorShown, with selectors 0 and 1.
            // The message is read when the dialog composes, and a null message shows as empty
            // text.
            AlertDialog(
                onDismissRequest = { ToggleAction(errorShown, 0).invoke() },
                confirmButton = {
                    TextButton(
                        onClick = { ToggleAction(errorShown, 1).invoke() },
                        content = asFunction<@Composable RowScope.() -> Unit>(MainComposables.gotItButtonContent)
                    )
                },
                title = MainComposables.errorTitle as @Composable () -> Unit,
                text = { Text(errorMessage.value.orEmpty()) }
            )
        }
    }
}

/** One server row: its flag, name, delay and, when it is the connected one, the selected mark. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ConfigItemCard(config: ServerConfig, state: CONNECTION_STATES, isSelected: Boolean, ping: Long?, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) AppColors.forestGreen else MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // The name takes the leftover width through weight, so the delay and the mark stay at the
        // end however long the name is.
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Loading and failure show the same drawable, so a missing or broken flag still leaves
            // a 32dp image.
            AsyncImage(
                model = config.flag,
                contentDescription = "پرچم ${config.remark}",
                modifier = Modifier.size(32.dp),
                placeholder = painterResource(R.drawable.finish),
                error = painterResource(R.drawable.finish)
            )
            Spacer(Modifier.width(12.dp))
            Text(config.remark, Modifier.weight(1f), fontWeight = FontWeight.Bold)
            // -1 is a failed measurement.
            Text(ping?.let { if (it < 0) "-" else "$it ms" }.orEmpty())
            (ScopedContentLambda(config.id, 3) as @Composable (Boolean) -> Unit)(isSelected && state == CONNECTION_STATES.CONNECTED)
        }
    }
}

/** The selected mark of a server row. */
@Suppress("UNCHECKED_CAST")
fun serverItem(id: String, selected: Boolean, composer: Composer, changed: Int): Any? {
    // When selected is false, nothing is emitted. The lambda is cast unchecked to its (Composer,
    // Int) form and run with the caller's composer and flags.
    val content: @Composable () -> Unit = {
        if (selected) Icon(painterResource(R.drawable.shield_check_svgrepo_com), id, Modifier.size(24.dp), Color.White)
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
    return Unit
}

/**
 * A server row's tap: connects to that server off the main thread, in a scope of its own, since
 * the connect leaves the screen whose scope would cancel it.
 */
fun ConfigClickAction(
    prefs: SharedPreferences,
    scope: CoroutineScope,
    errorMessageState: MutableState<String?>,
    errorShownState: MutableState<Boolean>,
    connectedState: MutableState<Boolean>,
    context: Context,
    connectionState: MutableState<CONNECTION_STATES>,
    navController: NavController,
    config: ServerConfig
): () -> Unit = {
    CoroutineScope(Dispatchers.IO).launch {
        connectToServerAction(context, config, prefs, connectionState, scope, errorMessageState, errorShownState, connectedState, navController)
    }
}

/** The connect went through: the list shows it connected and the app goes back Home. */
fun ConnectStateLambda(context: Context, connectionState: MutableState<CONNECTION_STATES>, connectedState: MutableState<Boolean>, navController: NavController) {
    // Both states are set before leaving. If nothing is on the back stack, popBackStack returns
    // false and the screen stays.
    connectionState.value = CONNECTION_STATES.CONNECTED
    connectedState.value = true
    navController.popBackStack()
}

fun ConnectErrorLambda(
    e: Exception,
    prefs: SharedPreferences,
    scope: CoroutineScope,
    errorMessage: MutableState<String?>,
    errorShown: MutableState<Boolean>,
    isRefreshing: MutableState<Boolean>
) {
    // Uses the localized message or, when that is null, the exception's toString. It then ends the
    // refreshing state.
    showError(scope, errorMessage, errorShown, e.localizedMessage ?: e.toString())
    isRefreshing.value = false
}

/** Shows the text in the screen's error dialog. */
@Suppress("UNCHECKED_CAST")
fun showError(scope: CoroutineScope, errorState: MutableState<*>, shownState: MutableState<*>, text: String) {
    // Runs on Dispatchers.Main and writes the message before the shown flag, so the dialog opens
    // with the new text.
    scope.launch(Dispatchers.Main) {
        (errorState as MutableState<String?>).value = text
        (shownState as MutableState<Boolean>).value = true
    }
}

/** The server's delay in milliseconds, -1 when it does not answer. */
suspend fun pingServer(config: ServerConfig): Long =
    withContext(Dispatchers.IO) { V2rayController.measureConfigDelay(config.content) }

/** Loads the servers from the server again. */
fun loadConfigs(
    scope: CoroutineScope,
    serverConfigs: MutableState<*>,
    isLoading: MutableState<Boolean>,
    context: Context,
    errorMessage: MutableState<*>,
    selectedConfig: MutableState<String?>,
    showDialog: MutableState<Boolean>,
    refreshFlag: MutableState<Boolean>,
    hideDialog: Boolean
) {
    // hideDialog closes the dialog first. isLoading and refreshFlag are both set before the reload
    // starts, and ReloadServersCoroutine clears only isLoading.
    if (hideDialog) showDialog.value = false
    isLoading.value = true
    refreshFlag.value = true
    scope.launch { ReloadServersCoroutine(context, isLoading).load(this) }
}

/** A server row's list key. */
fun serverItemContent(config: ServerConfig): Any = config.id

/** A server in a plain list: its name. */
@Composable
fun ServerItem(server: Any?) = Text((server as ServerConfig).remark)

/** The server list's content: a plain list of the servers in the state. */
@Suppress("UNCHECKED_CAST")
fun serverListContent(context: Context, configsState: MutableState<*>, composer: Composer, changed: Int): Any? {
    // The LazyColumn content comes from MultiLambda with selector 1 over the configs state, cast
    // unchecked to the LazyListScope builder type. The whole lambda runs with the caller's
    // composer.
    val content: @Composable () -> Unit = {
        LazyColumn(content = MultiLambda(configsState, 1) as androidx.compose.foundation.lazy.LazyListScope.() -> Unit)
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
    return Unit
}

/** Keeps the state in step with ConfigRepository.configsLoaded while the screen shows. */
@Suppress("UNCHECKED_CAST")
fun serversDisposableEffect(loadedState: MutableState<*>, scope: DisposableEffectScope): DisposableEffectResult {
    // observeForever ignores lifecycle and delivers the current value at once if one is set. The
    // observer must therefore be removed in onDispose, or the repository would keep writing a
    // state of a screen that is gone.
    val observer = Observer<Boolean> { (loadedState as MutableState<Boolean>).value = it }
    ConfigRepository.configsLoaded.observeForever(observer)
    return scope.onDispose { ConfigRepository.configsLoaded.removeObserver(observer) }
}

/** The load error in place of the list. */
@Suppress("UNCHECKED_CAST")
fun ServersScreenError(error: String, composer: Composer, changed: Int) {
    // Places the shared error title above the centred message, and runs with the caller's composer
    // like the other helpers here.
    val content: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            (MainComposables.errorTitle as @Composable () -> Unit)()
            Text(error, textAlign = TextAlign.Center)
        }
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/**
 * Sets a Boolean state to false and returns Unit as the click's result. The cast is unchecked, so
 * a state of another type is not rejected here.
 */
@Suppress("UNCHECKED_CAST")
fun onStateClick(state: MutableState<*>): Any {
    (state as MutableState<Boolean>).value = false
    return Unit
}

/** Opens the support link. */
fun onContextClick(context: Context, state: MutableState<*>): Any {
    // Opens the link in whatever app handles ACTION_VIEW for it. startActivity throws
    // ActivityNotFoundException if no app does.
    context.startActivity(Intent(Intent.ACTION_VIEW, "https://t.me/example_support".toUri()))
    return Unit
}

/** A server's name in a row, dark while connecting. */
@Suppress("UNCHECKED_CAST")
fun serverRow(isConnected: Boolean, name: String, rowScope: RowScope, composer: Composer?, changed: Int): Any? {
    // isConnected true gives black text, false gives white.
    val content: @Composable RowScope.() -> Unit = {
        Text(name, color = if (isConnected) Color.Black else Color.White, fontWeight = FontWeight.Bold)
    }
    // Run through asFunction with the given row scope, composer and flags, so the text is placed
    // in the caller's row.
    asFunction<(RowScope, Composer?, Int) -> Unit>(content)(rowScope, composer, changed)
    return Unit
}

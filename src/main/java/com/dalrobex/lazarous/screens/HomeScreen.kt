/*
 * Builds the app's home screen in Jetpack Compose: a drawer with account details, and a main area
 * whose centre is a round connect toggle. HomeScreen keeps the screen's state in remembered
 * values, starts background work once on entry, and shows an update dialog or a remaining-days
 * dialog when that work sets their flags. loadAccountData passes each screen setter to
 * AppVersionChecker wrapped in a SetterState, so writes to those states land in HomeScreen's
 * variables. The account check asks the server on the IO dispatcher, uses the stored flag when the
 * call throws, and saves the answer to SharedPreferences.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import android.content.Intent
import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.edit
import androidx.core.net.toUri
import com.dalrobex.lazarous.R
import com.dalrobex.lazarous.network.ApiService
import kotlinx.coroutines.CoroutineScope
import model.ServerConfig
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dalrobex.lazarous.repository.ConfigRepository
import com.dalrobex.lazarous.utils.V2rayConstants
import connection.ConnectionStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AccountInfo
import theme.AppColors
import app.vpn.stats.ConnectionStateCallback

/**
 * Draws the toggle in three layers: a spinner while a click is pending, a glow whose colour and
 * scale follow isConnected, and a clickable circle on top. handleConnectionClick sets isLoading,
 * and the LaunchedEffect passes the flags to setBooleanState each time isConnected changes.
 */
@Composable
fun ConnectionButton(
    isConnected: Boolean,
    callback: ConnectionStateCallback,
    onClick: () -> Unit,
    preferences: SharedPreferences,
    context: Context,
    isBlocked: Boolean
) {
    val isClicked = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }

    // Read on every recomposition, so a click uses the server that was selected at the last
    // redraw.
    val activeConfig = ConfigRepository.getSelectedConfig()
    val currentIsConnected = remember { mutableStateOf(isConnected) }

    // Runs on first composition and again only when isConnected changes.
    LaunchedEffect(isConnected) {
        setBooleanState(isConnected, currentIsConnected, isLoading, isClicked)
    }

    Box(
        modifier = Modifier.size(280.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shown only while a click waits and there is no connection, so it hides once isConnected
        // is true even if isLoading is still set. It turns red when isBlocked.
        if (isLoading.value && !isConnected) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(150.dp)
                    .align(Alignment.Center),
                color = if (isBlocked) Color.Red else AppColors.forestGreen,
                strokeWidth = 4.dp,
            )
        }

        // A radial glow that fills the 280 dp box, with one colour when connected and another
        // otherwise, both at 0.7 alpha and fading to transparent. Scale 1.1 against 0.8 makes the
        // connected glow larger.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            if (isConnected) Color(0xFF10B981).copy(
                                alpha = 0.7f
                            ) else Color(0xFF9333EA).copy(alpha = 0.7f),
                            Color.Transparent
                        ),
                        center = androidx.compose.ui.geometry.Offset(0.5f, 0.5f),
                        radius = 0.8f
                    )
                )
                .scale(if (isConnected) 1.1f else 0.8f)
                .clip(CircleShape)
        )

        // Connection toggle button
        val interactionSource = remember { MutableInteractionSource() }

        // indication = null removes the ripple. Only this 130 dp circle inside the larger glow
        // takes clicks.
        Surface(
            modifier = Modifier
                .size(130.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    handleConnectionClick(activeConfig, context, isConnected, onClick, isLoading, isClicked)
                },
            shape = CircleShape,
            color = Color.Transparent,
            tonalElevation = 8.dp,
            shadowElevation = 16.dp,
        ) {
            // ConnectionButtonContent returns a composable lambda, which is called at once inside
            // the Surface.
            ConnectionButtonContent(isBlocked, isConnected, isLoading)()
        }
    }
}


@Composable
fun HomeScreen(connectionTime: String, modifier: Modifier = Modifier, onServersClick: () -> Unit) {
    val context = LocalContext.current
    // remember keeps one SharedPreferences handle across recompositions. The same file holds the
    // isAccountBlocked flag read below.
    val preferences: SharedPreferences = remember { context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE) }
    // viewModel scopes the callback to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition and configuration changes.
    val callback = viewModel<ConnectionStateCallback>()

    var isConnected by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    var isLoading by remember { mutableStateOf(false) }
    // Read once on first composition and never reassigned in this function.
    val selectedConfig by remember { mutableStateOf(ConfigRepository.getSelectedConfig()) }
    var accountInfo by remember { mutableStateOf(AccountInfo()) }
    var isRefreshing by remember { mutableStateOf(false) }

    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val drawerScope = rememberCoroutineScope()

    // Starting value, shown until loadAccountData writes another through its setter.
    var appVersion by remember { mutableStateOf("1.2.2") }

    var showUpdateDialog by remember { mutableStateOf(false) }
    // Holds the current version, the new version and the download URL, in the order UpdateDialog
    // and openUpdateLink read them.
    var updateInfo by remember { mutableStateOf(Triple("", "", "")) }
    // Not remembered, so it is read again from ConnectionStateStore on each recomposition.
    val isVpnConnected = ConnectionStateStore.state == V2rayConstants.CONNECTION_STATES.CONNECTED
    var isMandatoryUpdate by remember { mutableStateOf(false) }

    var showRemainingDaysDialog by remember { mutableStateOf(false) }
    var remainingDays by remember { mutableStateOf(0) }

    // Runs once while the screen stays in composition. The fetcher is called with this effect's
    // coroutine scope.
    LaunchedEffect(Unit) {
        ConnectionStateFetcher(callback, context)(this)
    }

    // Keyed on the store's state, so each change re-reads the stored blocked flag and passes it to
    // the callback.
    LaunchedEffect(ConnectionStateStore.state) {
        callback.onAccountBlockedChanged(preferences.getBoolean("isAccountBlocked", false))
    }

    // Read once on first composition, so later changes to the preference don't reach this
    // variable.
    var isAccountBlocked by remember { mutableStateOf(preferences.getBoolean("isAccountBlocked", false)) }

    LaunchedEffect(Unit) {
        // Each lambda assigns one screen variable. They are positional and follow the order in
        // which loadAccountData declares its setters.
        loadAccountData(preferences, context, scope, {remainingDays = it}, {showRemainingDaysDialog = it}, {selectedConfig}, {accountInfo = it}, {isRefreshing = it}, {appVersion = it}, {isMandatoryUpdate = it}, {updateInfo = it}, {showUpdateDialog = it})
    }

    if (showUpdateDialog) {
        // Dismissing only clears showUpdateDialog. For a mandatory update the dialog stays open
        // after the link opens, because openUpdateLink skips onDone.
        UpdateDialog(
            currentVersion = updateInfo.first,
            newVersion = updateInfo.second,
            downloadUrl = updateInfo.third,
            isMandatoryUpdate,
            { showUpdateDialog = false },
            { openUpdateLink(context, updateInfo, isMandatoryUpdate) { showUpdateDialog = false } })
    }

    if (showRemainingDaysDialog) {
        RemainingDaysDialog(remainingDays, {showRemainingDaysDialog = false})
    }

    // Account info, version and blocked flag go in as lambdas, so the drawer reads their current
    // values when it draws.
    ModalNavigationDrawer(
        drawerContent = {
            DrawerSheetContent(
                isVpnConnected,
                {isAccountBlocked},
                context,
                drawerScope,
                preferences,
                {accountInfo},
                {appVersion}
            )
        },
        drawerState = drawerState
    ) {
        // mutableStateOf builds new states from the current values on each recomposition. The
        // content reads this screen's values, but writes through these states stay in the
        // wrappers.
        HomeScreenContent(drawerScope, drawerState, isVpnConnected, mutableStateOf(isAccountBlocked), connectionTime, callback, context, scope, preferences, onServersClick, mutableStateOf(selectedConfig), mutableStateOf(isConnected), mutableStateOf(isLoading))
    }
}




fun isStateTrue(state: MutableState<Boolean>) = state.value


/**
 * Back presses and outside taps are turned off, so only the Got It button closes this notice.
 */
@Composable
fun RemainingDaysDialog(
    remainingDays: Int,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogContent(
                "Got It",
                onDismiss,
                buttonColor = AppColors.forestGreen
            )
        },
        title = {
            RemainingDaysTitle()
        },
        text = {
            RemainingDaysText(
                remainingDays = remainingDays,
                highlightColor = AppColors.silver,
                textColor = AppColors.Ivory,
                fontFamily = aldrichFont,
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),

    )
}

/**
 * When isMandatory is true there is no Later button, and back presses, outside taps and dismiss
 * requests are all ignored. That leaves Update Now as the only action.
 */
@Composable
fun UpdateDialog(
    currentVersion: String,
    newVersion: String,
    downloadUrl: String,
    isMandatory: Boolean,
    onDismiss: () -> Unit,
    onUpdate: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { if (!isMandatory) onDismiss() },
        confirmButton = {
            UpdateDialogContent(
                exitText = "Update Now",
                action = onUpdate,
                color = AppColors.forestGreen,
                isEnable = true,
                isMandatory = isMandatory
            )
        },
        dismissButton = if (!isMandatory) {
            {
                DialogContent(
                    "Later",
                    onDismiss,
                    buttonColor = AppColors.silver
                )
            }
        } else null,
        title = {
            UpdateDialogTitle(isMandatory)
        },
        text = {
            UpdateDialogText(
                mandatory = isMandatory,
                currentVersion = currentVersion,
                newVersion = newVersion,
            )
        },
        shape = RoundedCornerShape(16.dp),
        properties = DialogProperties(
            dismissOnBackPress = !isMandatory,
            dismissOnClickOutside = !isMandatory
        )
    )
}

/**
 * Sets isLoading, asks isAccountActive, saves the answer, and clears isLoading in finally. The
 * flag therefore drops even when the check throws or the coroutine is cancelled.
 */
suspend fun checkAccountStatus(
    context: Context,
    preferences: SharedPreferences?,
    isLoading: MutableState<Boolean>,
    accountStatus: MutableState<Boolean>
) {
    isLoading.value = true
    try {
        // A null preferences throws NullPointerException here, and finally still resets isLoading.
        val prefs = preferences!!
        val onResult: (Boolean) -> Unit = { result -> saveAccountStatus(prefs, accountStatus, result) }
        // The status check runs on Dispatchers.IO, and this function suspends until it returns.
        // The loading flag therefore stays up for the whole check.
        withContext(Dispatchers.IO){ onResult(isAccountActive(prefs)) }
    } finally {
        isLoading.value = false
    }
}

/**
 * With no server selected and no connection, the user is asked to choose a server; otherwise the
 * button shows it is busy and the click goes on.
 */
fun handleConnectionClick(
    activeConfig: ServerConfig?,
    context: Context,
    isConnected: Boolean,
    onClick: () -> Unit,
    isLoading: MutableState<Boolean>,
    isClicked: MutableState<Boolean>
) {
    // While connected, a click goes on even when no server is selected.
    if (activeConfig == null && !isConnected) {
        Toast.makeText(context, "انتخاب سرور", Toast.LENGTH_SHORT).show()
        return
    }
    // This shows the spinner in ConnectionButton until isConnected becomes true.
    isLoading.value = true
    isClicked.value = true
    onClick()
}

/** Opens the new version's download link; the dialog closes unless the update is mandatory. */
fun openUpdateLink(context: Context, updateInfo: Triple<String, String, String>, isMandatory: Boolean, onDone: () -> Unit) {
    // Uses the third element, the download URL. If no app can handle the URI, startActivity throws
    // ActivityNotFoundException.
    context.startActivity(Intent(Intent.ACTION_VIEW, updateInfo.third.toUri()))
    if (!isMandatory) onDone()
}

/** A dialog's text button in the given colour. */
@Composable
fun DialogContent(text: String, onClick: () -> Unit, buttonColor: Color) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = buttonColor)) { Text(text) }
}

/**
 * Calls the attentionTitle value of HomeComposables as a composable lambda. The cast fails at
 * runtime if that value has another type.
 */
@Composable
fun RemainingDaysTitle() = (HomeComposables.attentionTitle as @Composable () -> Unit)()

/**
 * Top-level, so the font family is built once and shared by the dialogs.
 */
val aldrichFont = FontFamily(Font(R.font.aldrich))

/** Whether the server reports the stored account as active; the stored status when it can't be asked. */
suspend fun isAccountActive(prefs: SharedPreferences): Boolean = try {
    // A missing activation code is sent as an empty string.
    val response = ApiService.create().checkAccountStatus(prefs.getString("activation_code", "").orEmpty())
    // For example, a 200 reply with isActive false gives false, and so does a 500 reply or a null
    // body. Only a thrown exception, such as a network failure, uses the stored flag.
    response.isSuccessful && response.body()?.isActive == true
} catch (e: Exception) {
    // Defaults to true when no status was ever saved.
    prefs.getBoolean("is_active", true)
}

fun saveAccountStatus(prefs: SharedPreferences, accountStatus: MutableState<Boolean>, isActive: Boolean) {
    // The KTX edit applies the change asynchronously, but later reads from this SharedPreferences
    // see the new value at once.
    prefs.edit { putBoolean("is_active", isActive) }
    accountStatus.value = isActive
}

/** Home's account data, AppVersionChecker writing through the screen's setters. */
@Suppress("UNCHECKED_CAST")
suspend fun loadAccountData(
    prefs: SharedPreferences,
    context: Context,
    scope: CoroutineScope,
    setRemainingDays: (Int) -> Unit,
    setShowRemainingDays: (Boolean) -> Unit,
    setSelectedConfig: (ServerConfig?) -> Unit,
    setAccountInfo: (AccountInfo) -> Unit,
    setRefreshing: (Boolean) -> Unit,
    setAppVersion: (String) -> Unit,
    setMandatoryUpdate: (Boolean) -> Unit,
    setUpdateInfo: (Triple<String, String, String>) -> Unit,
    setShowUpdate: (Boolean) -> Unit
) {
    // The unchecked cast puts each typed setter behind a MutableState<Any?>. A write of the wrong
    // type fails only when the setter runs.
    fun <T> state(setter: (T) -> Unit): MutableState<Any?> = SetterState(setter as (Any?) -> Unit)
    // The arguments are positional, so their order must match AppVersionChecker's parameters.
    AppVersionChecker(
        prefs, context, scope, state(setRemainingDays), state(setShowRemainingDays), state(setSelectedConfig),
        state(setAccountInfo), state(setRefreshing), state(setAppVersion), state(setMandatoryUpdate),
        state(setUpdateInfo), state(setShowUpdate)
    ).run()
}

/** A state whose writes also go to a setter. */
private class SetterState(private val setter: (Any?) -> Unit) : MutableState<Any?> {
    /**
     * Starts as null, so a read before the first write returns null rather than the screen's
     * value.
     */
    private var current: Any? = null
    override var value: Any?
        get() = current
        set(value) {
            // Each write is stored and then forwarded to the setter.
            current = value
            setter(value)
        }

    override fun component1() = value

    /**
     * The destructured setter assigns value, so it also reaches the screen's setter.
     */
    override fun component2(): (Any?) -> Unit = { value = it }
}

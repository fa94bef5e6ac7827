/*
 * The splash screen checks the device and the account before the app opens, shows progress
 * meanwhile, and can show a blocking error dialog or an ended-subscription sheet. SplashScreen
 * creates its state holders and hands them, with the navigation controller and preferences, to a
 * SplashLaunchTask that LaunchedEffect runs. That task writes the holders, and the composable
 * reads them back to redraw. verifyAccountAccess runs four server checks in a fixed order and
 * reports its outcome to a handler. isDeviceRooted probes for root. navigateFromSplash leaves the
 * splash route so it cannot be reached again with Back.
 */
package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.dalrobex.lazarous.R
import com.dalrobex.lazarous.network.ApiService
import com.dalrobex.lazarous.utils.Utilities
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import model.AccountInfo
import java.io.File

@Composable
fun SplashScreen(navController: NavHostController, forceNavigate: Boolean) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The private preferences file is remembered once per composition and shared with the ended
    // sheet, which reads the "telegram_id" value that verifyAccountAccess stores in step 4.
    val prefs = remember { ctx.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE) }

    // These holders are remembered, so their values survive recomposition. The launch task writes
    // them, and the UI below reads them, so each write redraws the screen.
    val isChecking  = remember { mutableStateOf(true) }
    val statusText  = remember { mutableStateOf("... در حال بررسی دستگاه") }
    val showRoot    = remember { mutableStateOf(false) }
    val rootMessage = remember { mutableStateOf("") }
    val showEnded   = remember { mutableStateOf(false) }
    val endedReason = remember { mutableStateOf("") }
    // This holds a Job reference for the task and starts as null.
    val checkJob    = remember { mutableStateOf<Job?>(null) }

    // The task is rebuilt only when one of these five keys changes. The state holders are not
    // keys, so a rebuilt task keeps writing to the same holders.
    val task = remember(forceNavigate, scope, ctx, prefs, navController) {
        SplashLaunchTask(
            checkJob = checkJob,
            scope = scope,
            ctx = ctx,
            prefs = prefs,
            statusText = statusText,
            navController = navController,
            forceNavigate = forceNavigate,
            rootMessage = rootMessage,
            showRoot = showRoot,
            endedReason = endedReason,
            showEnded = showEnded,
            isChecking = isChecking
        )
    }

    // Using the task as both key and block means a new task cancels the running effect and starts
    // fresh. The effect is also cancelled when the splash leaves composition.
    LaunchedEffect(key1 = task, block = task)

    Box(
        modifier         = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter            = painterResource(R.drawable.lazarouslogin),
                contentDescription = "App Logo",
                modifier           = Modifier.size(200.dp)
            )
            Spacer(Modifier.height(24.dp))
            // The spinner is drawn without any condition, so it stays visible for as long as the
            // splash is composed.
            CircularProgressIndicator(
                modifier    = Modifier.size(40.dp),
                color       = MaterialTheme.colorScheme.onPrimaryContainer,
                strokeWidth = 3.dp
            )
            // Reading statusText.value here subscribes this Text to the task's status updates.
            Text(
                text         = statusText.value,
                color        = Color.White,
                fontSize     = 20.sp,
                fontWeight   = FontWeight.ExtraBold
            )
        }
    }

    // Error dialog
    if (showRoot.value) {
        // Dismissing the dialog finishes the Activity. The safe cast means a context that is not
        // an Activity just leaves the dialog state unchanged.
        ErrorDialog(
            message   = rootMessage.value,
            onDismiss = { (ctx as? Activity)?.finish() }
        )
    }

    // Subscription ended sheet
    if (showEnded.value) {
        // The sheet is hidden before the Activity is finished, so a context that is not an
        // Activity still removes the sheet.
        SubscriptionEndedBottomSheet(
            ctx             = ctx,
            prefs           = prefs,
            endedReason     = endedReason.value,
            onDismiss       = {
                showEnded.value = false
                (ctx as? Activity)?.finish()
            }
        )
    }
}

/**
 * Back presses and taps outside are disabled, so the confirm button is the only way to reach
 * onDismiss.
 */
@Composable
fun ErrorDialog(message: String, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton    = { TextButton(onClick = onDismiss) { Text("باشه") } },
    title            = { Text("خطا") },
    text             = { Text(message) },
    properties       = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionEndedBottomSheet(ctx: Context, prefs: SharedPreferences, endedReason: String, onDismiss: () -> Unit) {
    // A missing key and a stored null both give an empty string, so the sheet always has text to
    // show.
    val code = prefs.getString("telegram_id", "") ?: ""
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState       = rememberModalBottomSheetState(),
        containerColor   = MaterialTheme.colorScheme.surface,
        tonalElevation   = 16.dp
    ) { SubscriptionEndedSheet(endedReason, code, ctx, onDismiss) }
}

/**
 * The four checks are limits, status, device and user info. Each step reports to the handler and
 * returns as soon as it fails, so a later request is sent only when every earlier one passed.
 */
suspend fun verifyAccountAccess(
    prefs: SharedPreferences,
    ctx: Context,
    handler: AuthEventHandler
) {
    val activationCode = prefs.getString("activation_code", "") ?: ""

    // With no stored activation code, no request is sent and the handler gets ConnectedState.
    if (activationCode.isEmpty()) {
        handler.invoke(ConnectedState.INSTANCE)
        return
    }

    // Any failure not handled by a single step is reported as an account status error
    try {
        // Step 1 → account limits
        val limitsRes = try {
            // Each step builds its own ApiService instance. A thrown exception here becomes a
            // connection error rather than the generic status error.
            ApiService.create().checkAccountLimits(activationCode)
        } catch (_: Exception) {
            handler.invoke(ErrorResult("خطا در ارتباط با سرور. لطفاً بعداً تلاش کنید."))
            return
        }
        // Only a successful response with isEnded exactly true stops here. A failed HTTP response,
        // or isEnded false or null, falls through to step 2.
        if (limitsRes.isSuccessful && limitsRes.body()?.isEnded == true) {
            val reason = limitsRes.body()?.reason
            // For example, reason "days" picks the duration message, and any other value, null
            // included, picks the general one.
            val messageStr = when (reason) {
                "days" -> "مدت اشتراک شما به پایان رسیده است"
                else -> "اشتراک شما به پایان رسیده است"
            }
            handler.invoke(EndedReason(messageStr))
            return
        }

        // Step 2 → CheckAccount Status
        val statusRes = try {
            ApiService.create().checkAccountStatus(activationCode)
        } catch (e: Exception) {
            Log.e("API", "Error checking account status", e)
            handler.invoke(ErrorResult("خطا در بررسی وضعیت حساب"))
            return
        }
        // A failed response short-circuits to false before the body is read, which leads to
        // BlockedState.
        val isActive = statusRes.isSuccessful && statusRes.body()?.isActive!!

        if (!isActive) {
            handler.invoke(BlockedState())
            return
        }

        // Step 3 → UUID Check
        val deviceId = Utilities.getDeviceId(ctx)
        val uuidRes = try {
            ApiService.create().checkDeviceUuid(activationCode, deviceId)
        } catch (_: Exception) {
            handler.invoke(ErrorResult("خطا در بررسی دستگاه"))
            return
        }
        val allowed = uuidRes.isSuccessful && uuidRes.body()?.isAllowed!!

        if (!allowed) {
            handler.invoke(DeviceNotAllowedState())
            return
        }

        // Step 4 → Get user info
        val r = try {
            ApiService.create().fetchUserInfo(activationCode)
        } catch (_: Exception) {
            handler.invoke(ErrorResult("خطا در دریافت اطلاعات کاربر"))
            return
        }
        // The id is saved before ValidState is reported, so the preferences already hold it when
        // the handler reacts. If data or telegramId is null, an empty string is stored.
        if (r.isSuccessful) {
            val u = r.body()?.data
            val tgid = u?.telegramId ?: ""
            prefs.edit {
                putString("telegram_id", tgid)
                apply()
            }
            handler.invoke(ValidState(AccountInfo(telegramId = tgid)))
        } else {
            handler.invoke(ErrorResult("خطا در دریافت اطلاعات کاربر"))
        }
    } catch (e: Exception) {
        handler.invoke(ErrorResult("خطا در بررسی وضعیت حساب"))
        Log.e("SplashScreen", "Error checking account status", e)
    }
}

// Root detection: RootBeer first, then known Magisk/BusyBox and su binary locations
fun isDeviceRooted(ctx: Context): Boolean {
    // RootBeer's checks run first, and the file probes below run only if RootBeer reports the
    // device as not rooted.
    val rootBeer = RootBeer(ctx)
    if (rootBeer.isRooted) return true
    val exactMarkers = arrayOf(
        "/sbin/.magisk",
        "/sbin/magisk",
        "/data/adb/magisk",
        "/system/bin/busybox",
        "/system/xbin/busybox"
    )
    // A single existing path is enough to report the device as rooted.
    if (exactMarkers.any { File(it).exists() }) return true
    val suPaths = arrayOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/su",
        "/system/bin/.ext/su",
        "/system/usr/we-need-root/su",
        "/system/xbin/mu"
    )
    return suPaths.any { File(it).exists() }
}

fun navigateFromSplash(navController: NavHostController, forceNavigate: Boolean) {
    // A true forceNavigate goes to "main", and false goes to "login".
    val destination = if (forceNavigate) "main" else "login"
    navController.navigate(destination) {
        // Popping "splash" inclusively removes it from the back stack, and launchSingleTop
        // prevents a second copy of the destination on top.
        popUpTo("splash") { inclusive = true }
        launchSingleTop = true
    }
}

/** After a passed account check: the user's info is fetched into the preferences, then the splash goes on. */
suspend fun StartupLaunchEffect(
    context: Context,
    prefs: SharedPreferences,
    scope: CoroutineScope,
    navController: NavHostController,
    forceNavigate: Boolean
) {
    // Navigation happens only after UserInfoFetchCoroutine returns, because both calls run in
    // order inside this suspend function. The callback passed to it is empty.
    UserInfoFetchCoroutine(prefs) { }
    navigateFromSplash(navController, forceNavigate)
}

/** The ended subscription: its reason and account id, a link to buy a new service, and exit. */
@Composable
fun SubscriptionEndedSheet(endedReason: String, code: String, ctx: Context, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        (ServerComposables.accountErrorTitle as @Composable () -> Unit)()
        Spacer(Modifier.height(16.dp))
        Text(endedReason, textAlign = TextAlign.Center)
        // This shows the stored id, which is blank when none was saved.
        Text(code)
        Spacer(Modifier.height(24.dp))
        // Tapping this opens the link with ACTION_VIEW in whatever app handles it, and the sheet
        // stays open.
        Button(
            onClick = { ctx.startActivity(Intent(Intent.ACTION_VIEW, "https://t.me/example_support".toUri())) },
            modifier = Modifier.fillMaxWidth(),
            content = asFunction<@Composable RowScope.() -> Unit>(ServerComposables.buyNewButtonContent)
        )
        // The exit button and the close text button share the same onDismiss, so both hide the
        // sheet and finish the Activity.
        Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), content = asFunction<@Composable RowScope.() -> Unit>(ServerComposables.exitButtonContent))
        TextButton(onClick = onDismiss, content = asFunction<@Composable RowScope.() -> Unit>(ServerComposables.closeButtonContent))
    }
}

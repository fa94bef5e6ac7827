/*
 * Collects a 16-character activation code, runs it through a chain of server checks and, when
 * every check passes, saves login flags to shared preferences and calls onLoginSuccess. The login
 * button starts one coroutine that calls, in order, verifyCode, getUserInfo with the device id,
 * updateLoginTime and checkAccountLimits. Any failure shows a toast and returns early. An ended
 * subscription instead sets limitMessage and showLimitDialog, which disconnects the VPN and offers
 * support or exit. isLoadingState is shared between the coroutine and the button content so that a
 * spinner replaces the label while the requests run. The top-level helpers at the end perform the
 * same field edit, clear and dismiss writes directly on MutableState holders.
 */
package com.dalrobex.lazarous.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.*
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.core.net.toUri
import com.dalrobex.lazarous.R
import app.vpn.V2rayController
import com.dalrobex.lazarous.network.ApiService
import com.dalrobex.lazarous.utils.Utilities
import kotlinx.coroutines.launch

/**
 * The screen does not navigate by itself; the caller learns of a completed login only through
 * onLoginSuccess, which runs after the preferences are written.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    modifier: Modifier = Modifier
) {

    var code by remember { mutableStateOf("") }
    // The state object is kept as well as the delegate because the button content is built from
    // isLoadingState and must read the same value the coroutine sets.
    val isLoadingState = remember { mutableStateOf(false) }
    var isLoading by isLoadingState
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered, so the id is looked up once while this composable stays in composition; it is
    // sent to getUserInfo for the device check.
    val deviceId = remember { Utilities.getDeviceId(context) }
    // limitMessage is always assigned before this flag is set, so the dialog never opens with
    // stale text from an earlier attempt.
    var showLimitDialog by remember { mutableStateOf(false) }
    var limitMessage by remember { mutableStateOf("") }


    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.primaryContainer,
                        MaterialTheme.colorScheme.background
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 🟢 متن معرفی
            Image(
                painter = painterResource(id = R.drawable.lazarouslogin),
                contentDescription = "App Logo",
                modifier = Modifier.size(220.dp)
            )
            Spacer(Modifier.height(32.dp))

            Text(
                text = "ورود به حساب کاربری",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "لطفاً کد فعالسازی ۱۶ رقمی خود را وارد نمایید",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f)
            )

            Spacer(Modifier.height(32.dp))

            // 🟠 فیلد ورود کد
            OutlinedTextField(
                value = code,
                onValueChange = {
                    if (it.length <= 16) code = it
                },
                label = { Text("کد فعال\u200cسازی") },
                leadingIcon = {

                    Icon(
                        painterResource(id = R.drawable.key),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp)
                    )
                },
                trailingIcon = {
                    if (code.isNotEmpty()) {
                        // Clearing also disables the login button, because enabled requires
                        // exactly 16 characters.
                        IconButton(onClick = { code = "" }) {
                            Icon(
                                painterResource(id = R.drawable.trash),
                                contentDescription = "پاک کردن",
                                modifier = Modifier.size(22.dp)
                            )
                        }
                    }
                },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline
                )
            )

            Spacer(Modifier.height(24.dp))

            // 🟢 دکمه ورود
            Button(
                onClick = {
                    if (code.length != 16) {
                        Toast.makeText(context, "کد باید ۱۶ کاراکتر باشد", Toast.LENGTH_SHORT).show()
                        return@Button
                    }
                    isLoading = true

                    scope.launch {
                        try {

                            // --- مرحله اول: اعتبارسنجی با سرور ---
                            val response_string = ApiService.create().verifyCode(code)
                            val response = response_string.body()

                            // Three cases fail alike: a non-2xx status, a missing body, or success
                            // false in the body. The server's message is shown when there is a
                            // body, otherwise the fixed fallback text.
                            if (!response_string.isSuccessful || response == null || !response.success)
                            {
                                Log.d("server", "LoginScreen: ")
                                val errorMsg = response?.message ?: "خطا در ارتباط با سرور"
                                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                                return@launch
                            }

                            // بررسی اعتبار کاربر و دستگاه مجاز
                            val userResponse = ApiService.create().getUserInfo(code, deviceId)
                            if (!userResponse.isSuccessful) {
                                Toast.makeText(context, "کد نامعتبر است", Toast.LENGTH_SHORT).show()
                                return@launch
                            }

                            // A missing body and a body without data both end with the same
                            // message.
                            val userResponseBody = userResponse.body()
                            if (userResponseBody == null) {
                                Toast.makeText(context, "اطلاعات کاربر یافت نشد", Toast.LENGTH_SHORT).show()
                                return@launch
                            }

                            val userData = userResponseBody.data
                            if (userData == null) {
                                Toast.makeText(context, "اطلاعات کاربر یافت نشد", Toast.LENGTH_SHORT).show()
                                return@launch
                            }

                            // --- بررسی دسترسی دستگاه از پاسخ کاربر ---
                            if (!userData.isDeviceAllowed) {
                                Toast.makeText(
                                    context,
                                    "شما به حداکثر تعداد دستگاه\u200cهای مجاز رسیده\u200cاید",
                                    Toast.LENGTH_LONG
                                ).show()
                                return@launch
                            }
                            // 1. ثبت زمان ورود کاربر در سرور
                            val loginTimeResponse = ApiService.create().updateLoginTime(
                                ApiService.UpdateLoginTimeRequest(code)
                            )

                            if (!loginTimeResponse.isSuccessful) {
                                Toast.makeText(context, "خطا در ثبت زمان ورود", Toast.LENGTH_SHORT).show()
                                return@launch
                            }

                            val limitCheck = ApiService.create().checkAccountLimits(code)
                            val limitResponse=limitCheck.body()

                            // Only a successful response with a body and isEnded true blocks the
                            // login. If the limit request returns HTTP 500 or an empty body, the
                            // else branch runs and the user is logged in.
                            if (limitCheck.isSuccessful && limitResponse != null && limitResponse.isEnded) {
                                // Only the reason "days" gets its own message; every other reason,
                                // including null, gets the general one.
                                limitMessage = when (limitResponse.reason) {
                                    "days" -> "مدت اشتراک شما به پایان رسیده است"
                                    else -> "اشتراک شما به پایان رسیده است"
                                }
                                showLimitDialog = true
                            }
                            else{
                                // The same code is stored under two keys. edit from core-ktx
                                // applies the changes without committing synchronously, and it
                                // runs before onLoginSuccess.
                                val sharedPrefs = context.getSharedPreferences("LazaRousPrefs", Context.MODE_PRIVATE)
                                sharedPrefs.edit {
                                    putBoolean("isLoggedIn", true)
                                    putString("user_code", code)
                                    putString("activation_code", code)
                                }
                                onLoginSuccess()
                            }

                        } catch (e: Exception) {
                            Log.d("server", "${e}")
                            Toast.makeText(
                                context,
                                "خطا در ارتباط با سرور: ${e.localizedMessage}",
                                Toast.LENGTH_SHORT
                            ).show()
                            e.printStackTrace()
                        } finally {
                            // finally also runs after each return@launch above, so every early
                            // exit re-enables the button.
                            isLoading = false
                        }
                    }
                },
                enabled = !isLoading && code.length == 16,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = Color.White
                ),
                content = ScopedContentLambda(isLoadingState, 1) as @Composable RowScope.() -> Unit
            )


            // 🟣 بخش کمک یا فوتر
            Spacer(Modifier.height(16.dp))
            Text(
                text = "کد فعالسازی را ندارید؟",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
            )
            // Opens the support address with ACTION_VIEW, leaving it to whichever app handles that
            // link.
            TextButton(onClick = {
                val intent = Intent(Intent.ACTION_VIEW, "https://t.me/example_support".toUri())
                context.startActivity(intent)
            }) {
                Text(
                    " دریافت کد اشتراک",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.width(6.dp))
                Icon(
                    painter = painterResource(id = R.drawable.error),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier.size(18.dp)
                )
            }

        }
    }

    // This block runs during composition, so disconnect is called each time it recomposes while
    // the flag stays true, not only once when the dialog opens.
    if (showLimitDialog) {
        // ✅ قطع فوری VPN پس از رسیدن محدودیت به پایان
        V2rayController.disconnect(context)


        // Dismissing only hides the dialog and leaves the user on this screen with the code still
        // entered. The support button opens the link without closing the dialog.
        AlertDialog(
            onDismissRequest = { showLimitDialog = false },
            confirmButton = {
                Button(onClick = {
                    val intent = Intent(Intent.ACTION_VIEW, "https://t.me/example_support".toUri())
                    context.startActivity(intent)
                }) {
                    Text("ارتباط با پشتیبانی")
                }
            },
            dismissButton = {
                Button(onClick = { (context as? Activity)?.finish() }) {
                    Text("خروج")
                }
            },
            title = { Text("دسترسی شما محدود شده است") },
            text = { Text(limitMessage) }
        )
    }

}

/** The login button's row, run with the composer it is handed: a spinner while loading, else the label. */
@Suppress("UNCHECKED_CAST")
fun LoginButtonContent(isLoadingState: MutableState<Boolean>, rowScope: RowScope, composer: Composer, changed: Int) {
    // The loading flag is read inside the lambda, so the row recomposes on its own when the
    // coroutine toggles isLoadingState.
    val content: @Composable RowScope.() -> Unit = {
        val isLoading = isLoadingState.value
        if (isLoading) {
            CircularProgressIndicator(
                strokeWidth = 3.dp,
                modifier = Modifier.size(24.dp),
                color = Color.White
            )
        } else {
            Text(
                "ورود به حساب",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
    // The lambda is called with the row scope, composer and changed flags exactly as this function
    // received them.
    asFunction<(RowScope, Composer, Int) -> Unit>(content)(rowScope, composer, changed)
}

/**
 * Emptying the state also disables the login button, since its enabled condition needs 16
 * characters. The result is Unit typed as Any.
 */
fun clearCode(codeState: MutableState<String>): Any {
    codeState.value = ""
    return Unit
}

/**
 * Setting false removes the dialog from composition, which also stops the repeated disconnect call
 * in LoginScreen.
 */
fun dismissLimitDialog(showLimitDialog: MutableState<Boolean>): Any {
    showLimitDialog.value = false
    return Unit
}

/** The code field's edit: a code longer than 16 characters is not taken. */
@Suppress("UNCHECKED_CAST")
fun onCodeChanged(codeState: MutableState<*>, text: String): Any {
    // The cast is unchecked; the holder is assumed to contain a String. With 16 characters the
    // text is stored; with 17 the old value stays.
    if (text.length <= 16) (codeState as MutableState<String>).value = text
    return Unit
}

/*
 * Renders a navigation drawer's content from account and app state: a fixed-height header whose
 * colour reflects two flags, then a scrolling column with account info rows, a purchase item, a
 * red full-width button and a version line. Callers build a HomeDrawerSheet with shared
 * MutableState holders and then call it as a composable. Each .value it reads subscribes the sheet
 * to recomposition, so updates to accountState, selectedState or versionState refresh what is
 * shown. The click handlers are built with remember and wrap ClickAction and DispatchLambda.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import model.AccountInfo
import com.dalrobex.lazarous.R
import theme.AppColors

/**
 * Holds everything the drawer needs as constructor fields; the MutableState fields are shared with
 * the caller, which updates them, while the sheet itself only reads their values and hands some
 * holders on to click handlers.
 */
class HomeDrawerSheet(
    val isActive: Boolean,
    val selectedState: MutableState<Boolean>,
    val context: Context,
    val scope: CoroutineScope,
    val prefs: SharedPreferences,
    val accountState: MutableState<AccountInfo>,
    val versionState: MutableState<String>,
) {
    /**
     * Declared as operator invoke so an instance can be called like a composable function inside a
     * drawer's ColumnScope; the header Box and the content Column are emitted one after the other
     * into the caller's layout.
     */
    @Composable
    operator fun invoke(drawerScope: ColumnScope) {
        // isActive takes priority over selectedState: active gives activeColor whatever the
        // selection, and only when inactive does a true selectedState turn the header red, e.g.
        // isActive=false with selected=true gives Color.Red, while false/false gives headerColor.
        val headerColor = if (isActive) {
            AppColors.activeColor
        } else {
            if (selectedState.value) Color.Red else AppColors.headerColor
        }
        // Fixed 140dp header; only the bottom corners are rounded, and contentAlignment centres
        // the icon and text block inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .background(
                    color = headerColor,
                    shape = RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp)
                )
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Default.AccountCircle,
                    contentDescription = "\u0622\u06cc\u06a9\u0648\u0646 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = "\u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 1.sp
                    )
                )
                Spacer(Modifier.height(4.dp))
                // fillMaxWidth together with TextAlign.Center centres the welcome line across the
                // full header width, and alpha 0.8 dims it relative to the title above.
                Text(
                    text = "Welcome TO LazaRous !!",
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.8f),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // verticalScroll lets the rows, buttons and version line scroll when the drawer is shorter
        // than its content; rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // An empty id is treated as not loaded yet and replaced by a placeholder string, so
            // the row never shows a blank value.
            val accountId = accountState.value.id
            InfoRow(
                painterResource(R.drawable.id_button_svgrepo_com),
                "\u0634\u0646\u0627\u0633\u0647 \u0627\u06a9\u0627\u0646\u062a",
                if (accountId.isEmpty()) "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc..." else accountId,
                AppColors.activeColor
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
            // This row's value is a fixed string, not read from accountState, so it does not
            // change with the account.
            InfoRow(
                painterResource(R.drawable.ic_bottom_profile),
                "\u0646\u0648\u0639 \u0633\u0631\u0648\u06cc\u0633",
                "\u0646\u0627\u0645\u062d\u062f\u0648\u062f",
                Color(0xFFFFA000)
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 6.dp))
            // -1 means the remaining days have not been loaded yet
            val remainingText = if (accountState.value.remainingDays != -1) {
                "${accountState.value.remainingDays} \u0631\u0648\u0632"
            } else {
                "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc..."
            }
            // With remainingDays=12 the value is 12 followed by a unit suffix; with -1 it is the
            // same placeholder the id row uses. Color.Unspecified is passed here instead of a
            // concrete colour as in the two rows above.
            InfoRow(
                painterResource(R.drawable.time_svgrepo_com),
                "\u0645\u062f\u062a \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647",
                remainingText,
                Color.Unspecified
            )
            Spacer(Modifier.height(32.dp))
            // remember keyed only on context keeps the same lambda across recompositions, so
            // SettingItem does not get a new onClick each time; accountState and kind 0 are
            // captured when it is built and reused until context changes.
            val onPurchase: () -> Unit = remember(context) {
                PurchaseClickAction(context, accountState, 0)
            }
            SettingItem(
                painterResource(R.drawable.buy_ecommrce_interface_svgrepo_com),
                MaterialTheme.colorScheme.primary,
                onPurchase
            )
            Spacer(Modifier.height(15.dp))
            // Built once per scope, context and prefs combination; the resulting handler becomes
            // the onClick of the red button below.
            val onLogout: () -> Unit = remember(scope, context, prefs) {
                DispatchLambda(scope, context, prefs, 0)
            }
            // The content slot comes from HomeComposables.logoutButtonContent, converted by
            // asFunction to the RowScope content type that Button requires.
            Button(
                onClick = onLogout,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFD32F2F),
                    contentColor = Color.White
                ),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp),
                content = asFunction<@Composable RowScope.() -> Unit>(HomeComposables.logoutButtonContent)
            )
            Spacer(Modifier.height(24.dp))
            // Concatenates a label prefix with versionState.value, so an empty version leaves only
            // the prefix; align centres this line while the rows above fill the width.
            Text(
                text = "\u0646\u0633\u062e\u0647: " + versionState.value,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Returns a lambda instead of acting directly, so the caller can store it; each invocation creates
 * a new ClickAction from the captured context, accountState and kind and invokes it at once, so no
 * ClickAction instance is kept between clicks.
 */
fun PurchaseClickAction(context: Context, accountState: MutableState<AccountInfo>, kind: Int): () -> Unit =
    { ClickAction(context, accountState, kind).invoke() }

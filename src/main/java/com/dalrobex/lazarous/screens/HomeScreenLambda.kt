/*
 * Draws one of two home-screen controls, picked by the integer kind, and casts the untyped payload
 * to what that branch needs. Kind 0 draws a menu icon whose tint comes from flag and a
 * MutableState<Boolean> payload. Kind 1 draws a full-width rounded button that takes its click
 * handler from the payload and its content from HomeComposables.updateButtonContent. Any other
 * kind draws nothing.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dalrobex.lazarous.R
import theme.AppColors

@Composable
internal fun HomeScreenLambda(
    kind: Int,
    flag: Boolean,
    payload: Any?,
) {
    when (kind) {
        0 -> {
            // For kind 0 the caller must pass a MutableState<Boolean>, and reading its value here
            // during composition means a change to it recomposes the icon.
            val isBlocked = payload as MutableState<Boolean>
            Icon(
                painter = painterResource(R.drawable.menu_svgrepo_com),
                contentDescription = "Menu",
                modifier = Modifier.size(30.dp),
                tint = when {
                    // flag takes precedence over the block. With flag true and the account
                    // blocked, the icon is navy blue, not red.
                    flag -> AppColors.navyBlue
                    isBlocked.value -> Color.Red
                    else -> AppColors.skyBlue
                }
            )
        }

        1 -> {
            // For kind 1 the payload must be a no-argument function, and it is handed to Button
            // unchanged as the click handler.
            val onClick = payload as () -> Unit
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (flag) Color(0xFFFF6D00) else AppColors.navyBlue,
                    contentColor = Color.White
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 4.dp
                ),
                content = asFunction<@Composable RowScope.() -> Unit>(HomeComposables.updateButtonContent)
            )
        }
    }
}

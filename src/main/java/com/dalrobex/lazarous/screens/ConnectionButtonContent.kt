/*
 * Draws the circular connection button, choosing its gradient, border colour, shield icon and
 * label from the blocked, connected and loading flags. The colour choices check isBlocked before
 * isConnected, but the label checks isConnected first. For example, blocked and connected together
 * give a red gradient and border with the check icon and the connected label.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppColors
import com.dalrobex.lazarous.R

/**
 * Reads isLoading.value during composition, so changing it recomposes this content; the two
 * Booleans are fixed per instance.
 */
class ConnectionButtonContent(
    private val isBlocked: Boolean,
    private val isConnected: Boolean,
    private val isLoading: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // A radial gradient needs at least two colours; every branch here supplies two or three.
        val gradient = when {
            isBlocked -> listOf(Color.Red, Color.DarkGray)
            isConnected -> listOf(AppColors.navyBlue, AppColors.slateGray, AppColors.forestGreen)
            else -> listOf(Color(0xFFFACC15), Color(0xFFB45309))
        }

        val borderColor = when {
            isBlocked -> Color(0xFFB91C1C)
            isConnected -> AppColors.forestGreen
            else -> Color(0xFFFFD700)
        }

        // Only the connected state gets the check icon, so a blocked button and an idle button
        // both show the cross icon.
        val drawableRes = if (isConnected)
            R.drawable.shield_check_svgrepo_com
        else
            R.drawable.shield_cross_svgrepo_com

        // Order differs from the colours: connected wins over blocked, and the loading text shows
        // only when neither holds.
        val label = when {
            isConnected -> "متصل"
            isBlocked -> "مسدود!"
            // Loading changes only the label; the gradient, border and icon stay the same while it
            // is true.
            isLoading.value -> "..."
            else -> "خاموش"
        }

        // The gradient radius is a fixed 300 pixels from the centre and does not follow the button
        // size. Because padding comes after the border, the icon and label sit 12dp inside the
        // outline.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.radialGradient(gradient, radius = 300f), CircleShape)
                .border(3.dp, borderColor, CircleShape)
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription makes accessibility services skip the icon, so the
                // label text alone reports the state.
                Icon(
                    painter = painterResource(drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(52.dp),
                    tint = Color.White
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    label,
                    color = Color.White,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

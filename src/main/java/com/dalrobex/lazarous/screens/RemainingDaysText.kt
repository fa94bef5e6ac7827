/*
 * Renders one centered, full-width text in the bodyLarge style. It picks one of four fixed
 * messages by remainingDays and draws it in the caller's text color and font family.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign

@Composable
fun RemainingDaysText(remainingDays: Int, highlightColor: Color, textColor: Color, fontFamily: FontFamily) {
    // Only exact matches count: 1, 2 and 3 each pick their own message with that number written
    // in. Every other value, such as 0, a negative count or 4 and above, gets the else message.
    val textToShow = when (remainingDays) {
        1 -> "مدت باقیمانده اشتراک شما 1 روز است. لطفاً برای تمدید اقدام کنید."
        2 -> "مدت باقیمانده اشتراک شما 2 روز است. لطفاً برای تمدید اقدام کنید."
        3 -> "مدت باقیمانده اشتراک شما 3 روز است. لطفاً برای تمدید اقدام کنید."
        else -> "اشتراک شما به پایان رسیده است. لطفاً برای تمدید اقدام کنید."
    }

    Text(
        text = textToShow,
        style = MaterialTheme.typography.bodyLarge,
        color = textColor,
        fontFamily = fontFamily,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}

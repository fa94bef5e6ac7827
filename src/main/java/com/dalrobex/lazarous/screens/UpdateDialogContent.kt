/*
 * Draws the update dialog's title, the app logo above a centered bold heading. It also supplies
 * the dialog's confirm button through HomeScreenLambda kind 1, which receives the mandatory flag
 * and the action.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrobex.lazarous.R

/**
 * محتوای دیالوگ بروزرسانی
 */
@Composable
fun UpdateDialogTitle(
    forceUpdate: Boolean
) {
    // The forceUpdate flag picks the heading: a mandatory-update label when true and a new-update
    // label when false.
    val title = if (forceUpdate) "بروزرسانی اجباری" else "بروزرسانی جدید"

    // The column stacks the logo and heading from the top and centers them horizontally.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // A null contentDescription makes the logo decorative, so accessibility services skip it.
        // An Unspecified tint keeps the drawable's own colors instead of tinting it with the
        // content color.
        Icon(
            painter = painterResource(R.drawable.lazarouslogin),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = Color.Unspecified
        )
        // This leaves an 8 dp gap between the logo and the heading.
        Spacer(Modifier.height(8.dp))
        // With fillMaxWidth, TextAlign.Center centers the heading across the full dialog width,
        // including when it wraps onto more lines.
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** The update dialog's confirm button: the download button of HomeScreenLambda kind 1. */
@Composable
fun UpdateDialogContent(exitText: String, action: () -> Unit, color: Color, isEnable: Boolean, isMandatory: Boolean) =
    HomeScreenLambda(1, isMandatory, action)

/*
 * Implements a composable lambda by hand as a function of receiver, Composer and changed int,
 * choosing its body by kind. Kind 0 draws the selected-server card: it reads state as a
 * MutableState of a nullable ServerConfig and shows the remark, or a placeholder label, beside a
 * flag image or a fallback icon. Any other kind casts state to a String and hands everything to
 * serverRow with a RowScope receiver. The Composer and changed values pass through untouched, so
 * it must be invoked from inside composition.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dalrobex.lazarous.R
import model.ServerConfig

/**
 * The expected type of state depends on kind, MutableState of ServerConfig for 0 and String
 * otherwise; a mismatch throws ClassCastException on invoke.
 */
class HomeCardLambda(
    private val kind: Int,
    private val isConnected: Boolean,
    private val state: Any?
) : (Any?, Composer?, Int) -> Any? {

    // Content of the selected-server card on the home screen
    private val cardContent: @Composable ColumnScope.() -> Unit = {
        @Suppress("UNCHECKED_CAST")
        val selected = state as MutableState<ServerConfig?>
        val value = selected.value?.remark ?: "انتخاب سرور"
        Row(
            modifier = Modifier.Companion
                .fillMaxSize()
                .padding(16.dp, 0.dp),
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Connected takes priority: black text even when a server is selected, white once a
            // server is selected, otherwise the theme colour.
            Text(
                text = value,
                color = if (isConnected) Color.Companion.Black
                else if (selected.value != null) Color.Companion.White else MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Companion.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // Read once into a local so the null check smart-casts config for the flag image.
            val config = selected.value
            if (config != null) {
                // The same drawable serves as placeholder while loading and as the error image, so
                // a failing or missing flag URL still shows an icon.
                AsyncImage(
                    model = config.flag,
                    contentDescription = "پرچم ${config.remark}",
                    modifier = Modifier.Companion
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    placeholder = painterResource(R.drawable.finish),
                    error = painterResource(R.drawable.finish)
                )

            } else {
                // With no selection the same drawable appears smaller, at 30 dp instead of 40, and
                // is tinted with the theme colour.
                Icon(
                    painter = painterResource(R.drawable.finish),
                    contentDescription = "سرورها",
                    modifier = Modifier.Companion.size(30.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }

    /**
     * Returns Unit for kind 0 and whatever serverRow returns for every other kind.
     */
    override fun invoke(p1: Any?, p2: Composer?, p3: Int): Any? {
        return when (this.kind) {
            0 -> {
                // A composable lambda with a ColumnScope receiver runs as (scope, composer, changed)
                @Suppress("UNCHECKED_CAST")
                asFunction<(ColumnScope, Composer?, Int) -> Unit>(cardContent)(p1 as ColumnScope, p2, p3)
                Unit
            }

            else -> {
                (serverRow(
                    isConnected,
                    state as String,
                    p1 as RowScope,
                    p2,
                    p3
                ))

            }
        }
    }


}

/*
 * Draws a settings row with a fixed leading icon, an end-aligned label that takes the spare width,
 * a 16 dp gap and a 24 dp trailing icon, with both icons sharing one tint. The class is a function
 * object that takes a column scope, a composer and change flags. It passes all three to the helper
 * at the end of the file, which runs the row body with them.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dalrobex.lazarous.R

/**
 * tint colors both icons, while icon supplies only the trailing one; the leading icon always comes
 * from a fixed drawable.
 */
class SettingItemContent(
    private val tint: Color,
    private val icon: Painter,
) : (ColumnScope, Composer, Int) -> Unit {
    override operator fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        invokeComposable(scope, composer, changed) {
            // Padding of 16 dp surrounds the whole row. Arrangement.End has little effect here,
            // because the weighted text absorbs any leftover width.
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.codes),
                    contentDescription = "Arrow",
                    tint = tint
                )
                // weight(1f) gives the label all the width left after the icons and the spacer.
                // End alignment then pushes the text against the gap before the trailing icon.
                Text(
                    text = "تمدید یا خرید سرویس",
                    modifier = Modifier.Companion.weight(1f),
                    textAlign = TextAlign.Companion.End,
                    style = MaterialTheme.typography.bodyLarge
                )
                Spacer(Modifier.width(16.dp))
                // The fixed 24 dp size keeps any painter passed in at a constant footprint,
                // whatever its intrinsic size.
                Icon(
                    painter = icon,
                    contentDescription = "تمدید یا خرید سرویس",
                    modifier = Modifier.Companion.size(24.dp),
                    tint = tint
                )
            }
        }
    }
}

// Runs the card content with the scope, composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(
    scope: ColumnScope,
    composer: Composer,
    changed: Int,
    content: @Composable ColumnScope.() -> Unit,
) {
    // asFunction turns the content into a three-argument function, which is then invoked with the
    // scope, composer and flags exactly as received.
    asFunction<(ColumnScope, Composer, Int) -> Unit>(content)(scope, composer, changed)
}

/*
 * Function object that draws a given text in one of two ways, chosen by kind. Kind 0 hands the
 * text to ServersScreenError as the error message. Any other kind shows it as centered full-width
 * text through the helper at the end of the file.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

class TextComposableLambda(private val text: String, private val kind: Int) :
    (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // The composer and flags go straight to ServersScreenError rather than through the
            // helper.
            0 -> ServersScreenError(error = text, composer = composer, changed = changed)

            else -> invokeComposable(composer, changed) {
                // The text fills the width, so centering applies across the whole available space;
                // for example, a short message sits in the middle of the row.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// Runs composable content with the composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/*
 * Provides one function object whose integer kind picks one of eight fixed pieces of UI: bold
 * centered headings, plain labels and tinted icons. A caller builds one instance per kind and then
 * calls it with a composer and change flags. The shared helper at the end of the file runs the
 * chosen body with those same two arguments. Because kind never changes after construction, an
 * instance draws the same content on every call.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.dalrobex.lazarous.R

/**
 * kind is fixed when the object is built and is the only state it holds.
 */
class ComposableSingletonLambda(private val kind: Int) :
    (Any?, Any?) -> Any? {

    /**
     * Both parameters are typed Any? to fit the two-argument function type. A p1 that is not a
     * Composer, or a p2 that is not an Int, fails with ClassCastException before anything is
     * drawn.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 7 are composable bodies; any other kind draws kind 7. For these, p1 must be the Composer, p2 must be
            // the change flags, and the result is Unit.
            0 -> invokeComposable(p1 as Composer, p2 as Int) {
                // The title spans the full width, so TextAlign.Center centers it across the whole
                // row rather than within the text's own width.
                Text(
                    text = "!! توجه",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            1 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "کد فعالسازی")
            }

            // The activation-code icon takes the theme's primary color.
            2 -> invokeComposable(p1 as Composer, p2 as Int) {
                Icon(
                    painter = painterResource(R.drawable.ic_bottom_profile),
                    contentDescription = "Activation Code",
                    tint = MaterialTheme.colorScheme.primary
                )
            }

            // An alpha of 0.6 dims the onSurface color, so this clear icon reads as secondary to
            // the content around it.
            3 -> invokeComposable(p1 as Composer, p2 as Int) {
                Icon(
                    painter = painterResource(R.drawable.ic_connect_power),
                    contentDescription = "Clear",
                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }

            // Kinds 4 and 5 produce identical label text.
            4 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "اعلان")
            }

            5 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(text = "اعلان")
            }

            // This error heading uses the headlineSmall style and has no width modifier, so it
            // sizes to its text.
            6 -> invokeComposable(p1 as Composer, p2 as Int) {
                Text(
                    text = "خطا",
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall
                )
            }

            else -> invokeComposable(p1 as Composer, p2 as Int) {
                // Filling the width lets the account-error message center across the available
                // space.
                Text(
                    text = "خطا در حساب کاربری",
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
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

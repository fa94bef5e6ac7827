/*
 * Packs the content of several buttons and one loading overlay into a single three-argument
 * function object, with the constructor index picking the body. Each call receives an untyped
 * receiver, a Composer and an Int of change flags, and casts the last two. Every index except 9
 * then asks shouldExecute whether to compose or to skip the group. A composed body goes to
 * runBody, which calls it with the same three arguments. Several indices share identical label
 * text and differ only in which index a caller passes.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dalrobex.lazarous.R

/**
 * index is fixed at construction, so a given instance renders the same body on every call and
 * recomposition.
 */
class ScreenButtonLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * receiver is passed through to the body untouched; composerArg must be a Composer and
     * changedArg an Int, or the casts in each branch throw.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Indices 0 to 12 each have a branch; any other value, negative or larger, falls to the
        // else body.
        return when (index) {
            0 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Mask 0x11 keeps bits 0 and 4 of changed. For changed = 16 the masked value is
                // 16, so parametersChanged is false and the body runs only if the composer is not
                // skipping. For changed = 0, 1 or 17 it is true, and the body always runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // Children are centred both ways in the row: the icon, a 10 dp gap, then
                        // the label.
                        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                            // The "Logout" description is what accessibility services read for
                            // the icon.
                            Icon(painterResource(R.drawable.logout_3_svgrepo_com), "Logout", Modifier.size(22.dp), Color.White)
                            Spacer(Modifier.width(10.dp))
                            // The label uses titleMedium with its weight overridden to bold, and
                            // is white to match the icon tint.
                            Text(
                                "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628",
                                color = Color.White,
                                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                } else {
                    // Skipping keeps the content composed earlier for this group instead of
                    // emitting it again.
                    composer.skipToGroupEnd()
                }
                // Every branch yields Unit, which is what the Any? return type carries back to the
                // caller.
                Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // Plain Text with theme defaults and no colour or style override.
                        Text("\u0634\u0627\u06cc\u062f \u0628\u0639\u062f\u0627\u064b")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // A null content description gives accessibility services no label for this
                        // icon.
                        Icon(painterResource(R.drawable.download_square_svgrepo_com), null, Modifier.size(20.dp))
                        // The gap between the 20 dp icon and the label is 8 dp, narrower than the
                        // 10 dp used in the index 0 row.
                        Spacer(Modifier.width(8.dp))
                        Text("\u062f\u0627\u0646\u0644\u0648\u062f \u0648 \u0646\u0635\u0628")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // Same label text as index 10.
                        Text("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // This is the only label that takes the primary colour from the colour
                        // scheme, set bold in the small body style.
                        Text(
                            "\u062a\u0645\u0627\u0633 \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc",
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // Same label text as index 7.
                        Text("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        // Same label text as index 8 and the else branch.
                        Text("\u062e\u0631\u0648\u062c")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u062e\u0631\u0648\u062c")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Unlike every other branch, this one has no shouldExecute check and never calls
                // skipToGroupEnd, so the overlay body runs on every invocation whatever the change
                // flags hold.
                runBody(receiver, composer, changed) {
                    // Black at 50% opacity over the full available size.
                    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f))) {
                        // The spinner is centred inside the dimming Box and uses the theme primary
                        // colour.
                        CircularProgressIndicator(Modifier.align(Alignment.Center), color = MaterialTheme.colorScheme.primary)
                    }
                }
                Unit
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u0628\u0633\u062a\u0646")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633 \u062c\u062f\u06cc\u062f")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // The same casts as in the numbered branches apply here, so an unexpected index
                // still needs a Composer and an Int.
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Reached for any index outside 0 to 12; its label matches indices 6 and 8.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    runBody(receiver, composer, changed) {
                        Text("\u062e\u0631\u0648\u062c")
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

// Runs the body with the receiver, composer and change flags handed to this function object.
@Suppress("UNCHECKED_CAST")
private fun runBody(receiver: Any?, composer: Composer, changed: Int, content: @Composable (Any?) -> Unit) {
    // The content is invoked as a three-argument function: the receiver first, then the composer
    // and change flags, in the same order this class's invoke received them. The unchecked cast is
    // not verified here, so a content value of another shape would fail only at this call.
    asFunction<(Any?, Composer, Int) -> Unit>(content)(receiver, composer, changed)
}

// The body runs when its parameters changed or the composer does not skip (the skip check of
// newer Compose runtimes).
private fun Composer.shouldExecute(parametersChanged: Boolean, flags: Int) = parametersChanged || !skipping

/*
 * Dispatches a three-argument composable call by selector. Each branch casts the single captured
 * value and the three arguments: a scope, flag or modifier, then the Composer, then the changed
 * Int. Branch 1 forwards to LoginButtonContent and branch 3 to serverItem. Any selector other than
 * 1, 2 and 3, including zero or negatives, forwards to noRippleClickableComposed. Branch 2 builds
 * a notification card inline and runs it with the received composer. Because the casts are
 * unchecked, an argument of the wrong type throws ClassCastException at its cast.
 */
package com.dalrobex.lazarous.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import calendar.DisplayDate
import com.dalrobex.lazarous.navigation.noRippleClickableComposed
import java.util.Date
import model.AppNotification

/**
 * A three-argument function class with a single captured value in arg. selector picks the branch,
 * and any selector above 3 reaches the click-modifier branch.
 */
class ScopedContentLambda(val arg: Any?, val selector: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.selector) {
            1 -> {
                // The loading flag is passed on as the state holder itself, not its current value.
                val isLoadingState = arg as MutableState<Boolean>
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                return LoginButtonContent(isLoadingState, rowScope, composer, changed)
            }
            2 -> {
                val notification = arg as AppNotification
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // Card body, composed with the caller's composer
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A timestamp below 10_000_000_000 is treated as seconds and scaled to
                        // milliseconds. For example, 1_700_000_000 becomes 1_700_000_000_000,
                        // while 1_700_000_000_000 is kept as it is.
                        val timestampMillis = if (notification.timestamp < 10_000_000_000L)
                            notification.timestamp * 1000
                        else
                            notification.timestamp

                        // Any exception from building or formatting the date falls back to a fixed
                        // placeholder string, so the card still renders.
                        val formattedDate = try {
                            DisplayDate(Date(timestampMillis)).toString()
                        } catch (e: Exception) {
                            "تاریخ نامعتبر"
                        }


                        // The title is bold and centred across the full width.
                        Text(
                            text = notification.title,
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center

                        )

                        // The spacers give 15dp between title and body and 25dp between body and
                        // date.
                        Spacer(modifier = Modifier.height(15.dp))

                        Text(
                            text = notification.body,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center

                        )

                        Spacer(modifier = Modifier.height(25.dp))

                        // The date is dimmed to 60% alpha of onSurface and aligned to the end
                        // edge.
                        Text(
                            text = formattedDate,
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.End

                        )
                    }
                }
                // Through asFunction, the composable lambda is called as a plain three-argument
                // function, using the scope, composer and changed value this invoke received.
                @Suppress("UNCHECKED_CAST")
                asFunction<(ColumnScope, Composer, Int) -> Unit>(content)(columnScope, composer, changed)
                // This branch composes in place, so it returns Unit rather than a forwarded
                // result.
                return Unit
            }
            3 -> {
                val id = arg as String
                val selected = p1 as Boolean
                val composer = p2 as Composer
                val changed = p3 as Int
                // id and the selected flag are passed through unchanged, and serverItem's result
                // becomes this call's result.
                return serverItem(id, selected, composer, changed)
            }
            else -> {
                // The captured value must be a no-argument click callback, and p1 is the modifier
                // being extended.
                val clickLambda = arg as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                return noRippleClickableComposed(clickLambda, modifier, composer, changed)
            }
        }
    }
}

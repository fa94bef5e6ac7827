/*
 * Runs when a remaining-days index is picked. It casts five captured values, copies the index into
 * the account state, and for indexes 0 to 3 asks AccountActions to show a warning, passing a
 * StateUpdater over two state holders.
 */
package com.dalrobex.lazarous.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import model.AccountInfo

class RemainingDaysAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val selector: Int
) : (Any?) -> Any? {
    /**
     * The argument is a chosen index.
     */
    override fun invoke(p1: Any?): Any? {
        // There is only the else branch, so selector has no effect on the result.
        when (selector) {
            else -> {
                val context = first as Context
                // A null prefs value is accepted here and only fails at the forced non-null use
                // below.
                val prefs = second as SharedPreferences?
                val accountInfo = third as MutableState<AccountInfo>
                val remainingDays = fourth as MutableState<Int>
                val showRemainingDays = fifth as MutableState<Boolean>

                val index = p1 as Int

                val old = accountInfo.value
                // copy keeps every other AccountInfo field. For example, index 5 sets
                // remainingDays to 5 and skips the warning.
                accountInfo.value = old.copy(remainingDays = index)
                if (index in 0..3) {
                    AccountActions.showRemainingDaysWarning(
                        context = context,
                        days = index,
                        sharedPref = prefs!!,
                        onWarn = StateUpdater(remainingDays, showRemainingDays, 1)
                    )
                }
                return Unit
            }
        }
    }
}

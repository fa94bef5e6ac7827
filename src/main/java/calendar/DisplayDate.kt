package calendar

import android.icu.text.DateFormat
import android.icu.util.ULocale
import java.util.Date

/** A date written in the Persian calendar, in Persian. */
class DisplayDate(private val date: Date) {
    override fun toString(): String =
        DateFormat.getDateInstance(DateFormat.LONG, ULocale("fa_IR@calendar=persian")).format(date)
}

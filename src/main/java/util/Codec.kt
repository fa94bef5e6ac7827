package util

import android.util.Base64

/** How the config cache is kept in preferences: Base64 of the UTF-8 text. */
object Codec {
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** Throws IllegalArgumentException for text that is not Base64. */
    fun decode(text: String) = String(Base64.decode(text, Base64.NO_WRAP))
}

/*
 * A String NavType that stores nothing: get always returns null, parseValue always returns the
 * text "null", and put writes nothing.
 */
package androidx.navigation.serialization

import android.os.Bundle
import androidx.navigation.NavType

object UNKNOWN : NavType<String>(false) {
    override val name = "unknown"

    override fun get(bundle: Bundle, key: String): String? = null

    override fun parseValue(value: String): String = "null"

    override fun put(bundle: Bundle, key: String, value: String) {}
}

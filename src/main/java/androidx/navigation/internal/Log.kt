/*
 * Forwards info-level messages to android.util.Log through a companion-object function.
 */
package androidx.navigation.internal

class Log {
    companion object {
        fun i(tag: String, message: String) {
            android.util.Log.i(tag, message)
        }
    }
}

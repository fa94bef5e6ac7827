package app.http

import java.util.Random

/** Gives each thread its own Random. */
class SeedThreadLocal(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}

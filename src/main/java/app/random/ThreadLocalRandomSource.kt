/*
 * Gives each calling thread its own Random through the overridden property.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    /**
     * Each read fetches the current thread's generator, so it is never cached across threads.
     */
    override val random: Random
        get() = ThreadLocalRandom.current()
}

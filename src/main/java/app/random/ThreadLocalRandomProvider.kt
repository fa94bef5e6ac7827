package app.random

import app.http.SeedThreadLocal
import java.util.Random

public class ThreadLocalRandomProvider : RandomProvider() {
    val threadLocalRandom = SeedThreadLocal(1)

    /**
     * Takes the calling thread's value from the thread-local.
     */
    override fun random(): Random = threadLocalRandom.get()
}

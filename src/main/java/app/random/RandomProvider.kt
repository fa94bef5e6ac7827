package app.random

import java.util.Random

/** A source of java.util.Random instances, given per call. */
abstract class RandomProvider {
    abstract fun random(): Random
}

/** A source of java.util.Random instances, given as a property. */
abstract class RandomSource {
    abstract val random: Random
}

package app.random

import kotlin.random.Random

/** A Kotlin Random over a java.util.Random that a subclass supplies. */
abstract class RandomSourceBase : Random() {
    abstract val random: java.util.Random

    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount shr 31)
}

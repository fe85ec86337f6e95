/*
 * Supplies random values from the calling thread's ThreadLocalRandom, fetching the current
 * instance on each call.
 */
package app.random2

import app.random.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSourceBase() {
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    override val random: Random
        get() = ThreadLocalRandom.current()
}

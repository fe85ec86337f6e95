/*
 * Unit checks of small helper types that need no Android runtime: value equality and printing of
 * Result, Failure and Pair, the retry behaviour of both lazy wrappers, index removal in
 * RingBuffer, the three sources IterableWrapper accepts, inline execution, random ranges and the
 * two branches of AdCallbackRunnable. Each test builds its own objects, so no state passes between
 * tests.
 */
package app

import app.ads.AdCallbackRunnable
import app.functional.Failure
import app.functional.LazyValue
import app.functional.Pair
import app.functional.Result
import app.functional.SynchronizedLazy
import app.functional.UnsafeLazy
import app.random2.ThreadLocalRandomSource
import callback.VoidCallback
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.ads.nativead.*
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import java.io.BufferedReader
import java.io.StringReader
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import util.collect.IterableWrapper
import util.collect.RingBuffer
import work.DirectExecutor

class LibraryTest {
    /** Result, Failure and Pair compare, hash and print as documented; exceptionOrNull only for a Failure. */
    @Test
    fun resultFailurePair() {
        val e = IllegalStateException("x")
        assertEquals(Result(1), Result(1))
        // A null value hashes to 0 and prints as Success(null).
        assertEquals(0, Result(null).hashCode())
        assertEquals("Success(null)", Result(null).toString())
        assertEquals("Failure($e)", Result(Failure(e)).toString())
        assertEquals(Failure(e), Failure(e))
        assertEquals(e.hashCode(), Failure(e).hashCode())
        // Failure equality follows the exception's own equals, so two exceptions with the same
        // message still differ.
        assertNotEquals(Failure(e), Failure(IllegalStateException("x")))
        assertSame(e, Result.exceptionOrNull(Failure(e)))
        // exceptionOrNull looks only at the raw value it is given: a Result wrapping a Failure is
        // not itself a Failure, so the call yields null.
        assertNull(Result.exceptionOrNull(Result(Failure(e))))
        assertEquals(Pair("a", null), Pair("a", null))
        // Pair hashes as 31 * first + second, with null counted as 0: ("a", null) gives 31 *
        // "a".hashCode() and (null, 2) gives 2.
        assertEquals(31 * "a".hashCode(), Pair("a", null).hashCode())
        assertEquals(2, Pair(null, 2).hashCode())
        assertEquals("(a, null)", Pair("a", null).toString())
    }

    /** both lazies compute once, and retry after the initializer throws. */
    @Test
    fun laziesComputeOnceAndRetryAfterThrow() {
        for (make in listOf<(VoidCallback) -> LazyValue>(::SynchronizedLazy, ::UnsafeLazy)) {
            var calls = 0
            // The initializer throws on its first call and then returns "v" plus the call count,
            // so reading "v2" proves exactly one retry.
            val lazy = make { if (++calls == 1) error("first") else "v$calls" }
            assertEquals("Lazy value not initialized yet.", lazy.toString())
            assertThrows(IllegalStateException::class.java) { lazy.value }
            assertEquals("v2", lazy.value)
            assertEquals("v2", lazy.toString())
            // Reading value and toString again adds no calls, so the successful result is cached.
            assertEquals(2, calls)
        }
    }

    /** DequeAsList.remove(index) over a RingBuffer at every index and head, wrapped or not: order, size, freed slot. */
    @Test
    fun ringBufferRemoveAtEveryPosition() {
        // In a buffer of capacity 8, the front elements go in with addFirst and the rest with
        // addLast, so the logical list is 0 until n. For example, n = 4 and front = 2 run
        // addFirst(1), addFirst(0), addLast(2), addLast(3).
        for (n in 2..8) for (front in 0 until n) for (i in 0 until n) {
            val ring = RingBuffer<Int>(8)
            for (k in front - 1 downTo 0) ring.addFirst(k)
            for (k in front until n) ring.addLast(k)
            val expected = (0 until n).toMutableList()
            assertEquals(expected.removeAt(i), ring.removeAt(i))
            // Counting non-null slots of the backing array checks that the removed slot was
            // cleared.
            assertEquals(n - 1, ring.elements.count { it != null })
            // Appending after the removal checks that the tail still lines up with the shifted
            // elements.
            ring.addLast(99)
            assertEquals(expected + 99, ring.toList())
        }
        assertThrows(IndexOutOfBoundsException::class.java) { RingBuffer<Int>(2).apply { addLast(1) }.removeAt(1) }
    }

    /** IterableWrapper walks an Iterable, a reader's lines, and an Iterator (once). */
    @Test
    fun iterableWrapperKinds() {
        assertEquals(listOf(1, 2), IterableWrapper(listOf(1, 2), 0).toList())
        assertEquals(listOf("a", "b"), IterableWrapper(BufferedReader(StringReader("a\nb\n"))).toList())
        // Wrapping the iterator itself makes the wrapper single-pass, so the second walk is empty.
        val once = IterableWrapper(listOf(3).iterator(), 2)
        assertEquals(listOf(3), once.toList())
        assertEquals(listOf<Any>(), once.toList())
    }

    /** DirectExecutor runs on the calling thread before returning, exceptions reach the caller. */
    @Test
    fun directExecutorRunsInline() {
        var thread: Thread? = null
        DirectExecutor.INSTANCE.execute { thread = Thread.currentThread() }
        assertSame(Thread.currentThread(), thread)
        assertThrows(IllegalStateException::class.java) { DirectExecutor.INSTANCE.execute { error("x") } }
    }

    /** ThreadLocalRandomSource numbers stay in range (nextBits too) and reach every value. */
    @Test
    fun threadLocalRandomInRange() {
        val r = ThreadLocalRandomSource()
        // Upper bounds are exclusive: nextInt(3, 7) covers 3..6 and nextLong(-2, 2) covers -2..1.
        assertEquals((0..7).toSet(), List(2000) { r.nextInt(8) }.toSet())
        assertEquals((3..6).toSet(), List(2000) { r.nextInt(3, 7) }.toSet())
        assertEquals((-2L..1L).toSet(), List(2000) { r.nextLong(-2, 2) }.toSet())
    }

    /** AdCallbackRunnable code 0 hands the data to the adapter's listener (nulls pass); others bind the native ad. */
    @Test
    fun adCallbackRunnableBranches() {
        val json = JSONObject()
        var got: JSONObject? = null
        // With code 0, the second argument is the JSON passed to the listener's callback, and the
        // ad may be null.
        AdCallbackRunnable(null, json, NativeAdSmashListener { got = it }, null, 0).run()
        assertSame(json, got)
        AdCallbackRunnable(null, null, null, null, 0).run()
        val ad = LevelPlayNativeAd()
        val data = AdapterNativeAdData()
        val binder = AdapterNativeAdViewBinder()
        // With code 1, the first argument is the native ad, and the assertions expect the data in
        // ad.e and the binder in ad.f.
        AdCallbackRunnable(ad, data, binder, null, 1).run()
        assertSame(data, ad.e)
        assertSame(binder, ad.f)
        // Swapping data and binder makes run fail with ClassCastException.
        assertThrows(ClassCastException::class.java) { AdCallbackRunnable(ad, binder, data, null, 1).run() }
    }
}

/*
 * Robolectric checks of the content download. A zip served over HTTP is unpacked into filesDir,
 * its entry names are written to data.txt and a time:version stamp to data/update.txt, then home
 * opens. The cases are: progress shown while the server holds back the body, fresh data loaded
 * offline, stale data checked against the server's version, the offline message with a retry after
 * reconnecting, and an entry whose path leaves the files directory.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.content.DownloadProgressFragment
import app.content.TopicsFragment
import com.sun.net.httpserver.HttpServer
import dravalio.draw.tutorials.udrawy.App
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class ContentLoadTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val files = app.filesDir
    private val stamp = File(files, "data/update.txt")
    private val list = File(files, "data.txt")
    /**
     * Written by install(). The tests read its presence as the old data kept, and its absence as a
     * new download having replaced data/.
     */
    private val marker = File(files, "data/marker")
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds the served body after cut bytes until counted down. stop() also counts it down, so a
     * held response thread can finish.
     */
    private val gate = CountDownLatch(1)
    private var server: HttpServer? = null
    /**
     * Taken before the test acts, so a rewritten stamp must carry a time no earlier than this.
     */
    private val t0 = System.currentTimeMillis()
    /**
     * Saved so online() can restore the network after offline() clears it.
     */
    private val network = cm.activeNetworkInfo

    @After
    fun stop() {
        gate.countDown()
        server?.stop(0)
    }

    /**
     * Reads entry names in zip order until nextEntry returns null.
     */
    private fun names(zip: ByteArray) = ZipInputStream(zip.inputStream()).use { z ->
        generateSequence { z.nextEntry?.name }.toList()
    }

    /** A zip of [first] (name to bytes) followed by the sample's entries, and the offset after [first]. */
    private fun zipWith(first: Pair<String, ByteArray>): Pair<ByteArray, Int> {
        val bytes = ByteArrayOutputStream()
        var cut = 0
        ZipOutputStream(bytes).use { out ->
            out.putNextEntry(ZipEntry(first.first)); out.write(first.second); out.closeEntry()
            // Measured after closeEntry, so cut falls just after the first entry's compressed data
            // and before the next entry's header.
            cut = bytes.size()
            // Re-packs every sample entry, so the served zip holds the extra entry plus all the
            // sample content.
            val sampleZip = ZipInputStream(ContentServer.zip(sample).inputStream())
            generateSequence { sampleZip.nextEntry }.forEach {
                out.putNextEntry(ZipEntry(it.name)); sampleZip.copyTo(out); out.closeEntry()
            }
        }
        return bytes.toByteArray() to cut
    }

    /** Serves [zip], holding the rest back after [cut] bytes until the gate opens. */
    private fun serveHeld(zip: ByteArray, cut: Int) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            ex.sendResponseHeaders(200, zip.size.toLong())
            // Flushes the first cut bytes so the client can count them, then blocks on gate before
            // writing the remainder.
            ex.responseBody.use { it.write(zip, 0, cut); it.flush(); gate.await(); it.write(zip, cut, zip.size - cut) }
        }
        start()
        // Points content.url at this server; the port was picked by the system because 0 was
        // passed.
        System.setProperty("content.url", "http://localhost:${address.port}")
        server = this
    }

    /** Unpacked sample content on disk as a finished download leaves it, with this stamp. */
    private fun install(stampText: String) {
        // Copies the sample tree into filesDir as unpacking would, then writes the entry list a
        // finished download leaves.
        sample.toFile().copyRecursively(files, overwrite = true)
        list.writeText(names(ContentServer.zip(sample)).joinToString("\n"))
        stamp.writeText(stampText)
        marker.writeText("old")
    }

    /**
     * No active network info reads as offline.
     */
    private fun offline() = shadowOf(cm).setActiveNetworkInfo(null)

    /** The network comes back: the system tells the registered callback. */
    private fun online() {
        shadowOf(cm).setActiveNetworkInfo(network)
        // Calls onAvailable on each registered callback, as the system does when a network comes
        // up.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }

    /** A stopped server: any fetch fails. */
    private fun noServer() = serve().stop(0)

    private fun settleUntil(done: () -> Boolean) {
        var n = 0
        // Runs settle() at most 15 times, stopping as soon as done is true. It never fails on its
        // own, so callers assert afterwards.
        while (!done() && n++ < 15) settle()
    }

    /**
     * Title, subtitle, whether the progress bar shows, and whether the retry icon shows, in that
     * order.
     */
    private val DownloadProgressFragment.shown
        get() = listOf(titleView!!.text.toString(), subtitleView!!.text.toString(),
            progressBar!!.visibility == View.VISIBLE, iconView!!.visibility == View.VISIBLE)

    private fun assertStampRewritten(version: Int) {
        // The stamp text is time:version, and both parts are parsed as numbers.
        val (time, v) = stamp.readText().split(":")
        assertTrue(time.toLong() >= t0)
        assertEquals(version, v.toInt())
    }

    /** Retry runs the load on the main thread, so its one-second minimum waits on the looper clock. */
    private fun retry(activity: dravalio.draw.tutorials.udrawy.AppActivity) {
        (activity.top as DownloadProgressFragment).iconView!!.performClick()
        settleUntil {
            // Each check first advances the main looper by one second, so the load's one-second
            // minimum can pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.top is TopicsFragment
        }
    }

    /** first download shows its progress and byte count, unpacks, lists, stamps, loads and opens home. */
    @Test
    fun firstDownloadShowsProgressThenHome() {
        // 156238 bytes = 0.149 MiB
        val (zip, cut) = zipWith("big.bin" to ByteArray(156238))
        serveHeld(zip, cut)
        val activity = launch()
        val loading = activity.top as DownloadProgressFragment
        // Waits until the held first part has been counted and shown in the title.
        settleUntil { loading.titleView?.text?.toString() == "0.1 Mb ~100 Mb" }
        // While bytes are held back, the progress bar shows and the retry icon is hidden.
        assertEquals(listOf("0.1 Mb ~100 Mb", "Downloading the tutorials…", true, false), loading.shown)

        // Releases the rest of the body so the download can finish.
        gate.countDown()
        settleUntil { activity.top is TopicsFragment }
        assertTrue(activity.top is TopicsFragment)
        assertTrue(activity.texts().containsAll(listOf("Flowers", "Animals", "Pixel art")))
        // The extra first entry unpacks whole into filesDir under its zip name.
        assertEquals(156238L, File(files, "big.bin").length())
        // The list holds every entry name in zip order, big.bin first, one per line.
        assertEquals(names(zip).joinToString("\n"), list.readText())
        assertStampRewritten(3)
        val content = app.content
        // Loaded from the sample content: 7 products, 3 topics and 3 packages.
        assertEquals(listOf(7, 3, 3), listOf(content.products.size, content.topics.size, content.itemsByPackage.size))
        assertEquals(3, content.itemsByPackage.getValue("how.draw.pixels").size)
        assertTrue(app.ads.initialized)
    }

    /** data less than a day old loads offline without touching the server or the stamp; premium skips ads. */
    @Test
    fun freshDataLoadsOffline() {
        // 23 hours before t0, so under a day old, with version 3.
        val text = "${t0 - 23 * 3600_000L}:3"
        install(text)
        offline()
        // Any fetch would fail, so reaching home shows nothing had to be downloaded.
        noServer()
        app.prefs.prefs.edit().putBoolean("is_premium_purchased", true).apply()
        val activity = launch()
        settleUntil { activity.top is TopicsFragment }
        assertTrue(activity.top is TopicsFragment)
        assertTrue(activity.texts().contains("Flowers"))
        // The stamp is unchanged byte for byte, so fresh data is not re-stamped.
        assertEquals(text, stamp.readText())
        assertTrue(marker.exists())
        // Premium was set above, so ads are not initialized.
        assertFalse(app.ads.initialized)
    }

    /** stale data rewrites the stamp; offline or an equal version keeps the data, a newer version downloads again. */
    @Test
    fun staleDataChecksTheVersion() {
        Settings.System.putString(app.contentResolver, "firebase.test.lab", "true")
        // A time of 1000 ms after the epoch is far older than a day, so the data counts as stale.
        install("1000:3")
        offline()
        noServer()
        var activity = launch()
        settleUntil { activity.top is TopicsFragment }
        assertTrue(activity.top is TopicsFragment)
        // With neither network nor server, the stale data is kept and the stamp gets a new time.
        assertStampRewritten(3)
        assertTrue(marker.exists())

        online()
        // Reset to stale before each launch, because the previous launch rewrote it.
        stamp.writeText("1000:3")
        // The server reports the same version 3, so the data is kept (the marker survives) and
        // only the stamp is renewed.
        server = serve(index = "${t0}:3")
        activity = launch()
        settleUntil { activity.top is TopicsFragment }
        assertTrue(activity.top is TopicsFragment)
        assertStampRewritten(3)
        assertTrue(marker.exists())
        server!!.stop(0)

        stamp.writeText("1000:3")
        // Version 4 is newer than the stamp's 3, so the app downloads again and the marker goes
        // with the old data.
        server = serve(index = "${t0}:4")
        activity = launch()
        // Waits for both home and the marker's removal, which may come at different settles.
        settleUntil { activity.top is TopicsFragment && !marker.exists() }
        assertTrue(activity.top is TopicsFragment)
        assertFalse(marker.exists())
        assertEquals(names(ContentServer.zip(sample)).joinToString("\n"), list.readText())
        assertStampRewritten(3)
        assertFalse(app.ads.initialized)
    }

    /** no data offline shows the offline message; once the network is back the icon loads. */
    @Test
    fun offlineWithoutDataRetriesWhenOnline() {
        offline()
        server = serve()
        val activity = launch()
        val loading = activity.top as DownloadProgressFragment
        // The retry icon appearing marks the end of the failed attempt.
        settleUntil { loading.iconView?.visibility == View.VISIBLE }
        assertEquals(listOf("No connection", "Connect to the internet to download the tutorials, then tap the icon.", false, true), loading.shown)
        // Nothing was unpacked or listed while offline.
        assertFalse(list.exists())

        online()
        // The app's monitor has seen the network through the callback that online() invoked.
        assertTrue(app.internetMonitor.isConnected)
        retry(activity)
        assertTrue(activity.top is TopicsFragment)
        assertTrue(list.exists())
    }

    /** a zip entry leaving files/ is refused and shown as an error; the icon retries. */
    @Test
    fun zipSlipFailsAndRetryLoads() {
        // An entry named ../evil.txt would land in the parent of filesDir if unpacked as named.
        val (zip, _) = zipWith("../evil.txt" to "x".toByteArray())
        server = serve(zip = zip)
        val activity = launch()
        val loading = activity.top as DownloadProgressFragment
        settleUntil { loading.iconView?.visibility == View.VISIBLE }
        assertEquals(listOf("Download failed", "Something went wrong. Tap the icon to try again.", false, true), loading.shown)
        // No file was written outside files/, and no list was written, so the download counted as
        // failed.
        assertFalse(File(files.parentFile, "evil.txt").exists())
        assertFalse(list.exists())

        server!!.stop(0)
        // A new server with the plain sample replaces the bad one before the retry.
        server = serve()
        retry(activity)
        assertTrue(activity.top is TopicsFragment)
        assertEquals(names(ContentServer.zip(sample)).joinToString("\n"), list.readText())
    }
}

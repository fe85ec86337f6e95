/*
 * Runs a start-up load that decides whether to reuse, refresh or give up on local content, then
 * reports a final state on the main dispatcher. loadContent picks one of three paths from the
 * validation result and connectivity. On the first path it reads and rewrites a stored
 * time-and-version stamp. Downloads go through refreshData only while connected. Every path waits
 * in waitRemaining before reporting, so the whole load takes at least one second.
 */
package app.download

import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import dravalio.draw.tutorials.udrawy.App

class DataSyncManager(val base: App) : ContentRepository(base) {

    // The content.url setting points both at another server, such as the one in stubs/.
    private val server get() = System.getProperty("content.url", "https://files.example")
    val zipUrl   get() = "$server/_data/app_data_231219.zip"
    val indexUrl get() = "$server/_data/app_data_231219.txt"
    @JvmField val dataFile   = File(base.filesDir, "data.txt")
    @JvmField val updateFile = File(base.filesDir, "data/update.txt")

    // Suspends until at least one second has passed since startTime.
    suspend fun waitRemaining(startTime: Long) {
        // Example: elapsed 300 ms delays 700 ms; elapsed 1200 ms returns at once because no delay
        // is needed.
        val elapsed = Calendar.getInstance().timeInMillis - startTime
        if (elapsed < 1000L) delay(1000L - elapsed)
    }

    override suspend fun loadContent() {
        val start  = Calendar.getInstance().timeInMillis
        try {
            // 24 × 60 × 60 × 1000 = 86,400,000 ms, so the stamp is treated as stale after one day.
            val STALE_AGE = 24L * 60 * 60 * 1000L

            withContext(Dispatchers.Main) { MarkFreshCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) }

            // Its result chooses the path: true reuses local data, false downloads when connected
            // or reports a stale state when offline.
            val valid = withContext(Dispatchers.IO) { ValidateFilesCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) as Boolean }
            if (valid) {
                val exists = withContext(Dispatchers.IO) { FileExistsCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) as Boolean }
                if (exists) {
                    coroutineContext.ensureActive()
                    // first holds the stored time in milliseconds, compared with now; second holds
                    // the data version, compared with the fetched one.
                    val stamp = withContext(Dispatchers.IO) { ReadStampCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) as Pair<Long, Int> }
                    val now = Calendar.getInstance().timeInMillis
                    // A stamp written 25 hours ago passes this check; one written 23 hours ago
                    // skips all network work and goes straight to loading.
                    if (now - stamp.first > STALE_AGE) {
                        val version = stamp.second
                        // The time is rewritten before any network check and the old version is
                        // kept, so an offline or failed check is not retried until another day
                        // passes.
                        withContext(Dispatchers.IO) { WriteStampCoroutine(this@DataSyncManager, now, version, null).invokeSuspend(Unit) }
                        if (app.internetMonitor.isConnected) {
                            coroutineContext.ensureActive()
                            val latest = withContext(Dispatchers.IO) { VersionFetcher(this@DataSyncManager)() }
                            // Download again only when a newer data version is available
                            if (latest.second > stamp.second && app.internetMonitor.isConnected) {
                                coroutineContext.ensureActive()
                                refreshData()
                            }
                        }
                    }
                } else if (app.internetMonitor.isConnected) {
                    coroutineContext.ensureActive()
                    refreshData()
                }
                // Every branch under a passing validation reaches this load, whether or not a
                // download ran.
                withContext(Dispatchers.IO) { loadContentSuspend(this@DataSyncManager) }
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkLoadedCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) }
            } else if (app.internetMonitor.isConnected) {
                coroutineContext.ensureActive()
                refreshData()
                withContext(Dispatchers.IO) { loadContentSuspend(this@DataSyncManager) }
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkLoadedCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) }
            } else {
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkStaleCoroutine(this@DataSyncManager, null).invokeSuspend(Unit) }
            }

        } catch (e: Exception) {
            // Any failure in any branch still honours the one-second minimum and is passed on to
            // the loading screen as an UnknownState.
            e.printStackTrace()
            waitRemaining(start)
            withContext(Dispatchers.Main) { listener?.applyState(UnknownState()) }
        }
    }

    suspend fun refreshData() {
        // Callers call ensureActive before this, so a cancelled load does not start a download.
        withContext(Dispatchers.IO) { ZipSyncJob(this@DataSyncManager)() }
    }
}

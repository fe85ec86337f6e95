package app.download

import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import dravalio.draw.tutorials.udrawy.App

class DataSyncManager(base: App) : ContentRepository(base) {

    val zipUrl   = "https://files.example/_data/app_data_231219.zip"
    val indexUrl = "https://files.example/_data/app_data_231219.txt"
    val dataFile   = File(base.filesDir, "data.txt")
    val updateFile = File(base.filesDir, "data/update.txt")

    // Suspends until at least one second has passed since startTime.
    suspend fun waitRemaining(startTime: Long) {
        val elapsed = Calendar.getInstance().timeInMillis - startTime
        // For example, 300 ms elapsed gives a 700 ms delay, so every outcome is reported no sooner
        // than one second after start.
        if (elapsed < 1000L) delay(1000L - elapsed)
    }

    override suspend fun loadContent() {
        val start  = Calendar.getInstance().timeInMillis
        try {
            val STALE_AGE = 24L * 60 * 60 * 1000L

            withContext(Dispatchers.Main) { MarkFreshCoroutine(this@DataSyncManager) }

            val valid = withContext(Dispatchers.IO) { ValidateFilesCoroutine(this@DataSyncManager) }
            if (valid) {
                val exists = withContext(Dispatchers.IO) { FileExistsCoroutine(this@DataSyncManager) }
                if (exists) {
                    coroutineContext.ensureActive()
                    val stamp = withContext(Dispatchers.IO) { ReadStampCoroutine(this@DataSyncManager) }
                    val now = Calendar.getInstance().timeInMillis
                    // stamp.first is a time in milliseconds. Older than 86,400,000 ms, one day,
                    // triggers an update check.
                    if (now - stamp.first > STALE_AGE) {
                        val version = stamp.second
                        // The stamp is rewritten with the current time and the old version before
                        // any network check. The next check then waits another day even if offline
                        // or the fetch fails.
                        withContext(Dispatchers.IO) { WriteStampCoroutine(this@DataSyncManager, now, version) }
                        if (app.internetMonitor.isConnected) {
                            coroutineContext.ensureActive()
                            val latest = withContext(Dispatchers.IO) { FetchVersionCoroutine(this@DataSyncManager) }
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
                // Runs whether or not a download happened.
                withContext(Dispatchers.IO) { FinalizeDataCoroutine(this@DataSyncManager) }
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkLoadedCoroutine(this@DataSyncManager) }
            } else if (app.internetMonitor.isConnected) {
                coroutineContext.ensureActive()
                refreshData()
                withContext(Dispatchers.IO) { FinalizeDataCoroutine(this@DataSyncManager) }
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkDownloadedCoroutine(this@DataSyncManager) }
            } else {
                waitRemaining(start)
                withContext(Dispatchers.Main) { MarkOfflineCoroutine(this@DataSyncManager) }
            }

        } catch (e: Exception) {
            // Any failure in any branch still honours the one-second minimum and is passed on to
            // FinishLoadCoroutine.
            e.printStackTrace()
            waitRemaining(start)
            withContext(Dispatchers.Main) { FinishLoadCoroutine(this@DataSyncManager, e) }
        }
    }

    suspend fun refreshData() {
        withContext(Dispatchers.IO) { ZipSyncJob(this@DataSyncManager) }
    }
}

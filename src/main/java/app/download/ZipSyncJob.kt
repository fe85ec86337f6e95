/*
 * Replaces local data with the contents of a remote zip archive. It clears the data folder and the
 * list file, streams each entry into the files directory, then writes a newline-separated list of
 * entry names and rewrites a stored stamp with the current time. Progress and state updates go to
 * the listener on the main thread, and cancellation is checked before reporting state and after
 * each buffer is written.
 */
package app.download

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Calendar
import java.util.zip.ZipInputStream
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ZipSyncJob(private val config: DataSyncManager) {
    suspend operator fun invoke() {
        // Wipes only the data subfolder; entries elsewhere under filesDir that already exist are
        // skipped below, not overwritten.
        File(config.base.filesDir, "data").deleteRecursively()

        config.dataFile.delete()

        val dataFileBuilder = StringBuilder()
        var totalRead = 0L
        ZipInputStream(URL(config.zipUrl).openStream()).use { inp ->
            coroutineContext.ensureActive()
            withContext(Dispatchers.Main) { config.listener?.applyState(CacheState.DOWNLOADING) }
            var ze = inp.nextEntry
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (ze != null) {
                val ef = File(config.base.filesDir, ze.name)
                // Reject entries that would resolve outside the files directory
                if (!ef.canonicalFile.startsWith(config.base.filesDir.canonicalFile)) {
                    throw SecurityException("Found Zip path traversal vulnerability ${ef.canonicalFile.canonicalPath}")
                }
                // Every entry name is recorded, directories included, even when the file already
                // exists and is skipped.
                dataFileBuilder.append(ze.name)
                if (!ef.exists()) {
                    if (ze.isDirectory) {
                        ef.mkdirs()
                    } else {
                        ef.createNewFile()
                        FileOutputStream(ef).use { out ->
                            var br = inp.read(buffer)
                            while (br >= 0) {
                                out.write(buffer, 0, br)
                                totalRead += br
                                coroutineContext.ensureActive()
                                // Reports the cumulative byte count across all entries, not per
                                // entry, after each buffer; the Long total is narrowed with toInt.
                                withContext(Dispatchers.Main) { notifyChangeSuspend(config, Ref.IntRef().apply { element = totalRead.toInt() }) }
                                br = inp.read(buffer)
                            }
                        }
                    }
                }
                ze = inp.nextEntry
                // A newline goes only between names, so the list has no trailing newline.
                if (ze != null) {
                    dataFileBuilder.append('\n')
                }
            }
            coroutineContext.ensureActive()
            withContext(Dispatchers.Main) { MarkAbsentCoroutine(config, null).invokeSuspend(Unit) }
        }
        config.dataFile.createNewFile()
        config.dataFile.outputStream().bufferedWriter(Charsets.UTF_8).use { writer ->
            writer.write(dataFileBuilder.toString())
        }

        val curTime = Calendar.getInstance().timeInMillis
        // Keeps the second value of the stored stamp and replaces only the time with the current
        // time.
        val existing = withContext(Dispatchers.IO) { ReadStampCoroutine(config, null).invokeSuspend(Unit) as Pair<Long, Int> }
        withContext(Dispatchers.IO) { WriteStampCoroutine(config, curTime, existing.second, null).invokeSuspend(Unit) }
    }
}

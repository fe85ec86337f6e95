/*
 * Fetches the body at the configured index URL as UTF-8 text and parses it as a Long and an Int
 * separated by a colon.
 */
package app.download

import java.io.ByteArrayOutputStream
import java.net.URL
import kotlin.math.max

internal class VersionFetcher(private val config: DataSyncManager) {
    suspend operator fun invoke(): Pair<Long, Int> {
        val u = URL(config.indexUrl)
        val str = u.openStream().use { inp ->
            val out = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inp.available()))
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var read = inp.read(buffer)
            while (read >= 0) {
                out.write(buffer, 0, read)
                read = inp.read(buffer)
            }
            out.toByteArray()
        }.toString(Charsets.UTF_8).split(":")
        // A body of 1700:3 yields 1700L to 3; a missing part or non-numeric text throws.
        return str[0].toLong() to str[1].toInt()
    }
}

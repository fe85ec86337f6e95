package work

import androidx.work.CoroutineWorker

/**
 * Completes the holder's future with the worker's foreground info once getForegroundInfo returns.
 */
internal suspend fun setForegroundCoroutine(input: ForegroundHolder, worker: CoroutineWorker) {
    val foregroundInfo = worker.getForegroundInfo()
    input.future.set(foregroundInfo)
}

package work

import androidx.work.CoroutineWorker

internal suspend fun doWorkCoroutine(worker: CoroutineWorker) {
    // Any Throwable completes the future exceptionally instead of propagating.
    try {
        val result = worker.doWork()
        worker.future.set(result)
    } catch (throwable: Throwable) {
        worker.future.setException(throwable)
    }
}

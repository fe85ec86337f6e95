package work

import androidx.work.CoroutineWorker

// The worker's future is internal to WorkManager; this runs its doWork the way it does.
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal suspend fun doWorkCoroutine(worker: CoroutineWorker) {
    // Any Throwable completes the future exceptionally instead of propagating.
    try {
        val result = worker.doWork()
        worker.future.set(result)
    } catch (throwable: Throwable) {
        worker.future.setException(throwable)
    }
}

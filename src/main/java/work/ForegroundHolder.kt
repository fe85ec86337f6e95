package work

import androidx.work.ForegroundInfo
import androidx.work.impl.utils.futures.SettableFuture

/** The future a worker's foreground info is handed through. */
class ForegroundHolder {
    val future: SettableFuture<ForegroundInfo> = SettableFuture.create()
}

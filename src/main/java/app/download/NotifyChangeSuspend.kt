/*
 * Passes the current byte count, wrapped in VersionedState, to any attached listener.
 */
package app.download

import kotlin.jvm.internal.Ref

suspend fun notifyChangeSuspend(repository: DataSyncManager, bytesReadRef: Ref.IntRef) {
    repository.listener?.applyState(VersionedState(bytesReadRef.element))
}

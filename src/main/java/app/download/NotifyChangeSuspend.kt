package app.download

import kotlin.jvm.internal.Ref

suspend fun notifyChangeSuspend(repository: DataSyncManager, itemIdRef: Ref.IntRef) {
    // Does nothing while no listener is set.
    repository.listener?.applyState(VersionedState(itemIdRef.element))
}

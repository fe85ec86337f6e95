/*
 * Carries suspended state for DataSyncManager.loadContent, keeping a cache reference, a key, a
 * timestamp, a maxAge, the latest result and a label. Resuming stores the result and re-enters
 * loadContent with itself.
 */
package app.download;

import java.io.Serializable;

public final class LoadCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public DataSyncManager cache;
   public Serializable key;
   public long timestamp;
   public long maxAge;
   public Object result;
   public int label;
   public final DataSyncManager store;

   public LoadCacheContinuation(DataSyncManager store, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.loadContent(this);
   }
}

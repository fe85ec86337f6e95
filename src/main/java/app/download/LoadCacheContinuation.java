package app.download;

import java.io.Serializable;

public final class LoadCacheContinuation extends m6.c_2 {
   public DataSyncManager cache;
   public Serializable key;
   public long timestamp;
   public long maxAge;
   public Object result;
   public int label;
   public final DataSyncManager store;

   public LoadCacheContinuation(DataSyncManager store, k6.e_2 continuation) {
      super(continuation);
      this.store = store;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters store.loadContent with this
    * continuation.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.loadContent(this);
   }
}

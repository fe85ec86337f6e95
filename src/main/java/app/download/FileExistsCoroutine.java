package app.download;

/**
 * Checks only updateFile, not dataFile; the boolean result is autoboxed.
 */
public final class FileExistsCoroutine extends m6.g_2 implements r6.p_2 {
   public final DataSyncManager store;

   public FileExistsCoroutine(DataSyncManager store, k6.e_2 continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final k6.e_2 create(Object value, k6.e_2 continuation) {
      return new FileExistsCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((FileExistsCoroutine)this.create((z6.z_2)scope, (k6.e_2)continuation)).invokeSuspend(h6.i_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      s4.a_2.F(result);
      return this.store.updateFile.exists();
   }
}

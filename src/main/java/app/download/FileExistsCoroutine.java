/*
 * A suspend lambda bound to one DataSyncManager that reports whether the store's updateFile
 * exists, as a boxed Boolean. invoke builds a fresh instance through create and runs its body at
 * once with Unit.
 */
package app.download;

public final class FileExistsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DataSyncManager store;

   public FileExistsCoroutine(DataSyncManager store, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new FileExistsCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((FileExistsCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows the failure if the coroutine resumed with one, before the file is checked.
      kotlin.ResultKt.throwOnFailure(result);
      return this.store.updateFile.exists();
   }
}

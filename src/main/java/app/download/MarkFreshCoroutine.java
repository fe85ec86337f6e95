/*
 * A suspend lambda that tells the store's listener to apply CacheState.FRESH. invoke creates a
 * fresh copy through create and runs it immediately with Unit.
 */
package app.download;

import app.ui.tutorials.ScreenListener;

public final class MarkFreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DataSyncManager store;

   public MarkFreshCoroutine(DataSyncManager store, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new MarkFreshCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((MarkFreshCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      // Reads the listener once, so the null check and the call below use the same reference.
      ScreenListener listener = this.store.listener;
      kotlin.Unit unit;
      // The listener may be unset. In that case nothing is applied and the body returns null
      // rather than Unit.
      if (listener != null) {
         listener.applyState(CacheState.FRESH);
         unit = kotlin.Unit.INSTANCE;
      } else {
         unit = null;
      }

      return unit;
   }
}

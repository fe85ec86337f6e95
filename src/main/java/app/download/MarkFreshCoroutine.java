package app.download;

import app.ui.tutorials.ScreenListener;

/**
 * Pushes FRESH to the store's listener; returns null instead of unit when no listener is set.
 */
public final class MarkFreshCoroutine extends m6.g_2 implements r6.p_2 {
   public final DataSyncManager store;

   public MarkFreshCoroutine(DataSyncManager store, k6.e_2 continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final k6.e_2 create(Object value, k6.e_2 continuation) {
      return new MarkFreshCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((MarkFreshCoroutine)this.create((z6.z_2)scope, (k6.e_2)continuation)).invokeSuspend(h6.i_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      s4.a_2.F(result);
      ScreenListener listener = this.store.listener;
      h6.i_2 unit;
      if (listener != null) {
         listener.applyState(CacheState.FRESH);
         unit = h6.i_2.a;
      } else {
         unit = null;
      }

      return unit;
   }
}

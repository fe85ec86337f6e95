/*
 * Carries suspended state for ContentRepository.findProduct, holding a saved name, the latest
 * result and a label. Resuming stores the result and re-enters findProduct with itself.
 */
package app.download;

public final class FindProductContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public String name;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public FindProductContinuation(ContentRepository owner, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.findProduct(null, this);
   }
}

/*
 * Holds the suspended state of ContentRepository.findItem: a saved index, the latest resume result
 * and a label. Resuming stores the result and calls findItem again with itself.
 */
package app.download;

public final class FindItemContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int index;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public FindItemContinuation(ContentRepository owner, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.findItem(null, 0, this);
   }
}

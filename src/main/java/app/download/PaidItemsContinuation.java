/*
 * Carries suspended state for ContentRepository.getPaidItems with only the latest result and a
 * label. Resuming records the result, sets the label's sign bit and calls getPaidItems again.
 */
package app.download;

public final class PaidItemsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final ContentRepository owner;

   public PaidItemsContinuation(ContentRepository owner, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getPaidItems(this);
   }
}

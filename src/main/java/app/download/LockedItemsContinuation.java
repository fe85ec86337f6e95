package app.download;

public final class LockedItemsContinuation extends m6.c_2 {
   public Object result;
   public int label;
   public final ContentRepository owner;

   public LockedItemsContinuation(ContentRepository owner, k6.e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters getLockedItems with this
    * continuation.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentRepository.getLockedItems(this.owner, this);
   }
}

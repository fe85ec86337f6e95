package app.download;

public final class FindItemContinuation extends m6.c_2 {
   public int index;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public FindItemContinuation(ContentRepository owner, k6.e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters findItem, passing null and 0.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentRepository.findItem(this.owner, (String)null, 0, this);
   }
}

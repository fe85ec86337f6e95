package app.download;

public final class RandomItemContinuation extends m6.c_2 {
   public ContentRepository loader;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public RandomItemContinuation(ContentRepository owner, k6.e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters getRandomItem with this
    * continuation.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentRepository.getRandomItem(this.owner, this);
   }
}

package app.download;

public final class FindProductContinuation extends m6.c_2 {
   public String name;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public FindProductContinuation(ContentRepository owner, k6.e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters findProduct, passing null for the
    * name.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentRepository.findProduct(this.owner, (String)null, this);
   }
}

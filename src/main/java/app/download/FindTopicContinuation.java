package app.download;

public final class FindTopicContinuation extends m6.c_2 {
   public String name;
   public Object result;
   public int label;
   public final ContentRepository owner;

   public FindTopicContinuation(ContentRepository owner, k6.e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   /**
    * Stores the result, sets the sign bit of label and re-enters findTopic, passing null for the
    * name.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentRepository.findTopic(this.owner, (String)null, this);
   }
}

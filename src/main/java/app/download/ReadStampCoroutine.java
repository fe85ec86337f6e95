package app.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Reads updateFile as "timestamp:version" and returns h6.d_2(timestamp, version).
 */
public final class ReadStampCoroutine extends m6.g_2 implements r6.p_2 {
   public final DataSyncManager store;

   public ReadStampCoroutine(DataSyncManager store, k6.e_2 continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final k6.e_2 create(Object value, k6.e_2 continuation) {
      return new ReadStampCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ReadStampCoroutine)this.create((z6.z_2)scope, (k6.e_2)continuation)).invokeSuspend(h6.i_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A missing file, a bad number or a missing colon all escape as the original exception,
      // unchecked.
      try {
         s4.a_2.F(result);
         File updateFile = this.store.updateFile;
         Charset charset = x6.a_2.a;
         InputStreamReader streamReader = new InputStreamReader(new FileInputStream(updateFile), charset);
         BufferedReader reader;
         // An InputStreamReader is never a BufferedReader, so it is always wrapped in an 8192-char
         // buffer.
         if ((Object)streamReader instanceof BufferedReader) {
            reader = (BufferedReader)(Object)streamReader;
         } else {
            reader = new BufferedReader(streamReader, 8192);
         }

         String content;
         try {
            content = com.bumptech.glide.c_2.R(reader);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               s3.a_2.l(reader, error);
            }
         }
         s3.a_2.l(reader, null);

         // stored as "timestamp:version"
         List parts = x6.h_2.v0(content, new String[]{":"});
         // Example: "1700:3" gives 1700 and 3. Any text after a second colon is ignored, while a
         // trailing newline or spaces make parsing fail.
         Long timestamp = Long.parseLong((String)parts.get(0));
         Integer version = Integer.parseInt((String)parts.get(1));
         return new h6.d_2(timestamp, version);
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   /**
    * Throws any Throwable without declaring it, because the cast to T is erased.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

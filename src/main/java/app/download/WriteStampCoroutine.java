package app.download;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Overwrites updateFile with "timestamp:version", the form ReadStampCoroutine parses back.
 */
public final class WriteStampCoroutine extends m6.g_2 implements r6.p_2 {
   public final DataSyncManager store;
   public final long timestamp;
   public final int version;

   public WriteStampCoroutine(DataSyncManager store, long timestamp, int version, k6.e_2 continuation) {
      super(2, continuation);
      this.store = store;
      this.timestamp = timestamp;
      this.version = version;
   }

   @Override
   public final k6.e_2 create(Object value, k6.e_2 continuation) {
      return new WriteStampCoroutine(this.store, this.timestamp, this.version, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Unlike the sibling coroutines, this always returns unit and discards the result of
      // invokeSuspend.
      WriteStampCoroutine coroutine = (WriteStampCoroutine)this.create((z6.z_2)scope, (k6.e_2)continuation);
      h6.i_2 unit = h6.i_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         s4.a_2.F(result);
         File updateFile = this.store.updateFile;
         Charset charset = x6.a_2.a;
         // FileOutputStream truncates the file, so only the latest stamp remains.
         OutputStreamWriter streamWriter = new OutputStreamWriter(new FileOutputStream(updateFile), charset);
         Writer writer;
         if ((Object)streamWriter instanceof BufferedWriter) {
            writer = (BufferedWriter)(Object)streamWriter;
         } else {
            writer = new BufferedWriter(streamWriter, 8192);
         }

         long timestamp = this.timestamp;
         int version = this.version;
         try {
            // Example: 1700 and 3 write "1700:3" with no trailing newline, which the reader relies
            // on.
            writer.write(timestamp + ":" + version);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               s3.a_2.l(writer, error);
            }
         }
         s3.a_2.l(writer, null);
         return h6.i_2.a;
      } catch (Throwable error) {
         // Open and write failures escape unchecked as the original exception.
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

/*
 * Writes timestamp and version to the store's updateFile as the single text "timestamp:version" in
 * UTF-8, with no trailing newline, in the form ReadStampCoroutine splits on the colon. It runs as
 * a suspend lambda whose create copies the three captured values into a fresh instance.
 */
package app.download;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class WriteStampCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DataSyncManager store;
   public final long timestamp;
   public final int version;

   public WriteStampCoroutine(DataSyncManager store, long timestamp, int version, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.store = store;
      this.timestamp = timestamp;
      this.version = version;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new WriteStampCoroutine(this.store, this.timestamp, this.version, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Runs the body right away and returns Unit, dropping invokeSuspend's own result.
      WriteStampCoroutine coroutine = (WriteStampCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         kotlin.ResultKt.throwOnFailure(result);
         File updateFile = this.store.updateFile;
         Charset charset = kotlin.text.Charsets.UTF_8;
         // FileOutputStream opens the file for overwrite and creates it if absent, so the old
         // contents go before the new text is written.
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
            // Example: timestamp 1234 and version 3 produce the text 1234:3.
            writer.write(timestamp + ":" + version);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               // On a write error the writer is closed with the error attached, then the error
               // propagates.
               kotlin.io.CloseableKt.closeFinally(writer, error);
            }
         }
         // Closing flushes the buffered text; before this the stamp may not have reached the file.
         kotlin.io.CloseableKt.closeFinally(writer, null);
         return kotlin.Unit.INSTANCE;
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

/*
 * Checks that the store's dataFile exists and that every name it lists, one per line, resolves to
 * an existing file under the app's files directory, returning a boxed Boolean. It runs as a
 * suspend lambda whose invoke creates a fresh instance and runs the body at once with Unit. I/O
 * errors escape unchanged through rethrow.
 */
package app.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class ValidateFilesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DataSyncManager store;

   public ValidateFilesCoroutine(DataSyncManager store, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new ValidateFilesCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ValidateFilesCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         kotlin.ResultKt.throwOnFailure(result);
         DataSyncManager store = this.store;
         // A missing dataFile gives FALSE without opening anything.
         if (!store.dataFile.exists()) {
            return Boolean.FALSE;
         }

         File dataFile = store.dataFile;
         Charset charset = kotlin.text.Charsets.UTF_8;
         InputStreamReader streamReader = new InputStreamReader(new FileInputStream(dataFile), charset);
         BufferedReader reader;
         if ((Object)streamReader instanceof BufferedReader) {
            reader = (BufferedReader)(Object)streamReader;
         } else {
            reader = new BufferedReader(streamReader, 8192);
         }

         // the data file lists one file name per line
         ArrayList<String> fileNames;
         try {
            fileNames = new ArrayList<>();
            // Every line is collected before any existence check, so the reader is closed before
            // the files directory is touched.
            kotlin.io.TextStreamsKt.forEachLine(reader, line -> {
               fileNames.add(line);
               return kotlin.Unit.INSTANCE;
            });
         } catch (Throwable error) {
            // If reading fails, the reader is closed with the error attached and the error
            // propagates.
            try {
               throw error;
            } finally {
               kotlin.io.CloseableKt.closeFinally(reader, error);
            }
         }
         kotlin.io.CloseableKt.closeFinally(reader, null);

         // Stops at the first name with no matching file. A data file with no lines yields TRUE.
         // Example: lines a.bin and b.bin with only a.bin present return FALSE on the second
         // check.
         for (String fileName : fileNames) {
            if (!new File(store.app.getFilesDir(), fileName).exists()) {
               return Boolean.FALSE;
            }
         }

         return Boolean.TRUE;
      } catch (Throwable error) {
         // Rethrows read errors unchanged, checked ones included, through the generic helper
         // below.
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

package app.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Returns TRUE only when dataFile exists and every name it lists exists under the app's files
 * directory.
 */
public final class ValidateFilesCoroutine extends m6.g_2 implements r6.p_2 {
   public final DataSyncManager store;

   public ValidateFilesCoroutine(DataSyncManager store, k6.e_2 continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final k6.e_2 create(Object value, k6.e_2 continuation) {
      return new ValidateFilesCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ValidateFilesCoroutine)this.create((z6.z_2)scope, (k6.e_2)continuation)).invokeSuspend(h6.i_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Read failures escape unchecked rather than being reported as FALSE.
      try {
         s4.a_2.F(result);
         DataSyncManager store = this.store;
         // A missing list file counts as invalid, not as an error.
         if (!store.dataFile.exists()) {
            return Boolean.FALSE;
         }

         File dataFile = store.dataFile;
         Charset charset = x6.a_2.a;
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
            com.bumptech.glide.c_2.v(reader, new q6.b_2(fileNames, 1));
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               s3.a_2.l(reader, error);
            }
         }
         s3.a_2.l(reader, null);

         // An empty list yields TRUE; the check stops at the first missing file.
         for (String fileName : fileNames) {
            if (!new File(store.app.getFilesDir(), fileName).exists()) {
               return Boolean.FALSE;
            }
         }

         return Boolean.TRUE;
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

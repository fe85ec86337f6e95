/*
 * Parses the stamp in the store's updateFile into a kotlin.Pair of Long and Integer. It runs as a
 * suspend lambda; invoke creates a fresh instance through create and executes its body at once
 * with Unit. Any exception, checked or not, leaves invokeSuspend unchanged through rethrow.
 */
package app.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Reads updateFile as "timestamp:version" and returns Pair(timestamp, version).
 */
public final class ReadStampCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final DataSyncManager store;

   public ReadStampCoroutine(DataSyncManager store, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.store = store;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      return new ReadStampCoroutine(this.store, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ReadStampCoroutine)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         kotlin.ResultKt.throwOnFailure(result);
         File updateFile = this.store.updateFile;
         Charset charset = kotlin.text.Charsets.UTF_8;
         // Decodes the file as UTF-8. A missing file throws FileNotFoundException, which escapes
         // through the outer catch.
         InputStreamReader streamReader = new InputStreamReader(new FileInputStream(updateFile), charset);
         BufferedReader reader;
         if ((Object)streamReader instanceof BufferedReader) {
            reader = (BufferedReader)(Object)streamReader;
         } else {
            reader = new BufferedReader(streamReader, 8192);
         }

         String content;
         try {
            content = kotlin.io.TextStreamsKt.readText(reader);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               kotlin.io.CloseableKt.closeFinally(reader, error);
            }
         }
         kotlin.io.CloseableKt.closeFinally(reader, null);

         // stored as "timestamp:version"
         List parts = kotlin.text.StringsKt.split(content, new String[]{":"}, false, 0);
         // Example: content "1234:3" splits into "1234" and "3", giving Pair(1234L, 3). Parts
         // after a second colon are ignored. With no colon, get(1) throws
         // IndexOutOfBoundsException. Non-numeric text or a trailing newline throws
         // NumberFormatException.
         Long timestamp = Long.parseLong((String)parts.get(0));
         Integer version = Integer.parseInt((String)parts.get(1));
         return new kotlin.Pair(timestamp, version);
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

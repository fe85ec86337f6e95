/*
 * Adapts one of three sources to a Kotlin Sequence, chosen by kind: an Iterable, a BufferedReader
 * read as lines, or a ready Iterator.
 */
package util.collect;

import java.io.BufferedReader;
import java.util.Iterator;

public final class IterableWrapper implements kotlin.sequences.Sequence {
   public final int kind;
   public final Object source;

   public IterableWrapper(BufferedReader reader) {
      this.kind = 1;
      this.source = reader;
   }

   public IterableWrapper(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      int kind = this.kind;
      Object source = this.source;
      // 0: wrapped Iterable, 1: line reader, otherwise a ready Iterator
      switch (kind) {
         case 0:
            return ((Iterable)source).iterator();
         case 1:
            // Each call builds a new line sequence over the same reader, so a later iteration
            // continues from where the reader stopped.
            return kotlin.io.TextStreamsKt.lineSequence((BufferedReader)source).iterator();
         default:
            // Any other kind hands back the same Iterator every time, so it can be walked only
            // once.
            return (Iterator)source;
      }
   }
}

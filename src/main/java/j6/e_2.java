package j6;

import java.util.Collections;
import java.util.Iterator;

import util.collect.MapKeySet;

/** The read-only key set of a d_2 map; a is the shrunk build's case number. */
public final class e_2<K, V> extends MapKeySet<K, V> {
   public final int a;
   public final d_2<K, V> b;

   public e_2(d_2<K, V> backing, int kind) {
      this.b = backing;
      this.a = kind;
   }

   @Override
   public Iterator<K> iterator() {
      return Collections.unmodifiableSet(b.entries.keySet()).iterator();
   }
}

/*
 * Exposes a CountedMap's keys as a set that iterates the backing LinkedHashMap's keys in insertion
 * order.
 */
package util.collect;

import java.util.Collections;
import java.util.Iterator;

/** The read-only key set of a CountedMap. */
public final class CountedKeySet<K, V> extends MapKeySet<K, V> {
   public final int kind;
   public final CountedMap<K, V> backing;

   public CountedKeySet(CountedMap<K, V> backing, int kind) {
      this.backing = backing;
      this.kind = kind;
   }

   @Override
   public Iterator<K> iterator() {
      // The unmodifiable view makes Iterator.remove throw, so iterating cannot change the map.
      return Collections.unmodifiableSet(backing.entries.keySet()).iterator();
   }
}

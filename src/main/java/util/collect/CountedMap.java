package util.collect;

import java.util.LinkedHashMap;

/** A map that keeps its entry count in count, which its key set (CountedKeySet) reports as its size. */
public final class CountedMap<K, V> {
   public final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
   public int count;

   public V put(K key, V value) {
      V old = entries.put(key, value);
      count = entries.size();
      return old;
   }

   public V remove(K key) {
      V old = entries.remove(key);
      count = entries.size();
      return old;
   }
}

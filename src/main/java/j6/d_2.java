package j6;

import java.util.LinkedHashMap;

/** A map that keeps its entry count in h, which its key set (e_2) reports as its size. */
public final class d_2<K, V> {
   public final LinkedHashMap<K, V> entries = new LinkedHashMap<>();
   public int h;

   public V put(K key, V value) {
      V old = entries.put(key, value);
      h = entries.size();
      return old;
   }

   public V remove(K key) {
      V old = entries.remove(key);
      h = entries.size();
      return old;
   }
}

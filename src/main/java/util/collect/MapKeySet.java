package util.collect;

import java.util.AbstractSet;
import java.util.Set;

public abstract class MapKeySet<K, V> extends AbstractSet<K> implements Set<K> {
   @Override
   public final int size() {
      CountedKeySet keys = (CountedKeySet)this;
      int kind = keys.kind;
      CountedMap backing = keys.backing;
      // Both branches return backing.count, so kind does not change the size.
      switch (kind) {
         case 0:
            return backing.count;
         default:
            return backing.count;
      }
   }
}

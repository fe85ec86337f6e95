package util.collect;

import java.util.AbstractSet;
import java.util.Set;

public abstract class MapKeySet<K, V> extends AbstractSet<K> implements Set<K> {
   @Override
   public final int size() {
      j6.e_2 keys = (j6.e_2)this;
      int kind = keys.a;
      j6.d_2 backing = keys.b;
      // Both branches return backing.h, so kind does not change the size.
      switch (kind) {
         case 0:
            return backing.h;
         default:
            return backing.h;
      }
   }
}

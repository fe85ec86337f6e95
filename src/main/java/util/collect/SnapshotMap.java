/*
 * A raw Map that can also hand out a snapshot object through getSnapshot.
 */
package util.collect;

import java.util.Map;

public interface SnapshotMap extends Map {
   Object getSnapshot();
}

/*
 * Defines six distinct CacheState singletons, compared by identity, that the Mark coroutines pass
 * to a listener's applyState.
 */
package app.download;

public final class CacheState extends StateBase {
   public static final CacheState ABSENT = new CacheState();
   public static final CacheState DOWNLOADING = new CacheState();
   public static final CacheState FRESH = new CacheState();
   public static final CacheState LOADED = new CacheState();
   public static final CacheState STALE = new CacheState();
   public static final CacheState WRITE_FAILED = new CacheState();
}

package app.download;

/**
 * The base of the content load states (CacheState, VersionedState, EmptyState, UnknownState)
 * that ScreenListener.applyState shows on the loading screen.
 */
public abstract class StateBase {
}

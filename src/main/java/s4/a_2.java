package s4;

/**
 * StateBase: the base of the content load states (CacheState, VersionedState, EmptyState,
 * UnknownState) that ScreenListener.applyState shows on the loading screen.
 */
public abstract class a_2 {
}

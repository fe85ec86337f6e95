package app.download;

/**
 * A load that failed; the loading screen shows the error message and the retry icon.
 */
public final class UnknownState extends StateBase {
}

package app.download;

/**
 * Has no fields; only its type distinguishes it.
 */
public final class EmptyState extends s4.a_2 {
}

/*
 * A StateBase subtype with no fields or members of its own.
 */
package app.download;

public final class EmptyState extends StateBase {
}

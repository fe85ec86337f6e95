/*
 * A StateBase subtype carrying one immutable bytesRead count.
 */
package app.download;

public final class VersionedState extends StateBase {
   public final int bytesRead;

   public VersionedState(int bytesRead) {
      this.bytesRead = bytesRead;
   }
}

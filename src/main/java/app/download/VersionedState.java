package app.download;

public final class VersionedState extends StateBase {
   public final int version;

   public VersionedState(int version) {
      this.version = version;
   }
}

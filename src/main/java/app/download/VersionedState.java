package app.download;

public final class VersionedState extends s4.a_2 {
   public final int version;

   public VersionedState(int version) {
      this.version = version;
   }
}

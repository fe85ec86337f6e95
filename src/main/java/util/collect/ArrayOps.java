/*
 * Copies a range between object arrays, taking the length as endIndex minus startIndex;
 * System.arraycopy checks the bounds.
 */
package util.collect;

public final class ArrayOps {
   private ArrayOps() {
   }

   /** Copies source[startIndex, endIndex) into destination at destinationOffset. */
   public static void arraycopy(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }
}

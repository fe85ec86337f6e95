package app.download.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pixel drawing of width x height cells. video holds the cells row by row, comma-separated: a
 * colour as six hex digits, or nothing for a blank cell. Each step paints one more colour, in the
 * order the colours first appear.
 */
public final class AnimatedItem extends Tutorial {
   public final int width;
   public final int height;
   public final String video;
   /** The cells' colours, null for a blank cell, and the colours in the order they first appear. */
   private final Integer[] cells;
   private final List<Integer> colours = new ArrayList<>();

   public AnimatedItem(String packageName, int id, String text, boolean isNew, int width, int height, String video, Map<String, String> extras) {
      super(packageName, id, text, isNew, extras);
      this.width = width;
      this.height = height;
      this.video = video;
      String[] texts = video.split(",", -1);
      cells = new Integer[texts.length];
      for (int i = 0; i < texts.length; i++) {
         if (texts[i].isEmpty()) continue;
         cells[i] = 0xFF000000 | Integer.parseInt(texts[i], 16);
         if (!colours.contains(cells[i])) colours.add(cells[i]);
      }
   }

   @Override
   public int stepCount() {
      return colours.size();
   }

   /** The cells painted up to this step; the others stay blank (null). */
   public Integer[] pixels(int step) {
      List<Integer> shown = colours.subList(0, step + 1);
      Integer[] pixels = new Integer[width * height];
      for (int i = 0; i < pixels.length && i < cells.length; i++) {
         if (shown.contains(cells[i])) pixels[i] = cells[i];
      }
      return pixels;
   }
}

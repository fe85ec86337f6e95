package app.download.model;

import java.util.Map;

import config.AppConstants;

import static pathutil.PathKt.joinPath;

/**
 * One tutorial of a topic. Its card image is content/packageName/id.png; extras holds its titles
 * by language. Bookmarks (selected) and unlocks live only in memory here; the preferences keep
 * them as (topic id, tutorial id) pairs.
 */
public abstract class Tutorial {
   public final String packageName;
   private final int id;
   private final String text;
   private final boolean isNew;
   private final Map<String, String> extras;
   private boolean selected;
   private boolean unlocked;
   private boolean opened;

   protected Tutorial(String packageName, int id, String text, boolean isNew, Map<String, String> extras) {
      this.packageName = packageName;
      this.id = id;
      this.text = text;
      this.isNew = isNew;
      this.extras = extras;
   }

   public int getId() {
      return id;
   }

   public abstract int stepCount();

   public String image() {
      return joinPath(AppConstants.dataDirectory, "content", packageName, id + ".png");
   }

   /** The titles by language, for localizedText. */
   public Map<String, String> title() {
      return extras;
   }

   public String subtitle() {
      return text;
   }

   /** Marked as new by the content ("n": 1). */
   public boolean isMarked() {
      return isNew;
   }

   public boolean isFavorite() {
      return selected;
   }

   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   public boolean isPaid() {
      return "1".equals(extras.get("paid"));
   }

   public boolean isLocked() {
      return isPaid() && !unlocked;
   }

   public void setUnlocked(boolean unlocked) {
      this.unlocked = unlocked;
   }

   public void markOpened() {
      opened = true;
   }
}

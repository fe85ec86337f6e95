/*
 * A tutorial whose step count is fixed by its constructor and whose step pictures are file paths.
 */
package app.download.model;

import java.util.Map;

import config.AppConstants;

import static pathutil.PathKt.joinPath;

/** A tutorial whose steps are pictures: content/packageName/id/step.png. */
public final class StaticItem extends Tutorial {
   private final int steps;

   public StaticItem(String packageName, int id, String text, int steps, boolean isNew, Map<String, String> extras) {
      super(packageName, id, text, isNew, extras);
      this.steps = steps;
   }

   @Override
   public int stepCount() {
      return steps;
   }

   public String stepImage(int step) {
      // For example, step 0 of id 5 in package "p" gives dataDirectory/content/p/5/0.png. The step
      // is not checked against steps.
      return joinPath(AppConstants.dataDirectory, "content", packageName, String.valueOf(getId()), step + ".png");
   }
}

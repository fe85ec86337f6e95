package com.google.android.material.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.reflect.Field;

/**
 * Reads the package-private settings of a SwipeDismissBehavior for ui.swipe's copy of its drag
 * callback, which lives outside this package.
 */
public final class SwipeDismissAccess {
   private SwipeDismissAccess() {
   }

   public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
      return behavior.swipeDirection;
   }

   public static float dragDismissThreshold(SwipeDismissBehavior<?> behavior) {
      return behavior.dragDismissThreshold;
   }

   public static float alphaStartSwipeDistance(SwipeDismissBehavior<?> behavior) {
      return behavior.alphaStartSwipeDistance;
   }

   public static float alphaEndSwipeDistance(SwipeDismissBehavior<?> behavior) {
      return behavior.alphaEndSwipeDistance;
   }

   public static ViewDragHelper viewDragHelper(SwipeDismissBehavior<?> behavior) {
      return behavior.viewDragHelper;
   }

   /**
    * The behavior's settle step: moves the child on each animation frame until it rests, then
    * tells the behavior's listener if it was dismissed.
    */
   public static Runnable settleRunnable(SwipeDismissBehavior<?> behavior, View child, boolean dismiss) {
      return new Runnable() {
         @Override
         public void run() {
            if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
               ViewCompat.postOnAnimation(child, this);
            } else if (dismiss && behavior.listener != null) {
               behavior.listener.onDismiss(child);
            }
         }
      };
   }

   /** The flag is private to the behavior; it is true while the parent is asked not to intercept. */
   public static void setRequestingDisallowInterceptTouchEvent(SwipeDismissBehavior<?> behavior, boolean requesting) {
      try {
         Field field = SwipeDismissBehavior.class.getDeclaredField("requestingDisallowInterceptTouchEvent");
         field.setAccessible(true);
         field.setBoolean(behavior, requesting);
      } catch (ReflectiveOperationException e) {
         throw new IllegalStateException(e);
      }
   }
}

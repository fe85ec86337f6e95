package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import static com.google.android.material.behavior.SwipeDismissAccess.*;

/**
 * Drag callback for a SwipeDismissBehavior: keeps the child on its row, fades it with distance
 * and, on release, either dismisses it or snaps it back to originalLeft.
 */
public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
    }

    /**
     * Captures only when no pointer is tracked (-1) or the same pointer comes back, and
     * behavior.canSwipeDismissView(child) also returns true.
     */
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        int capturedPointerId = this.activePointerId;
        return (capturedPointerId == ViewDragHelper.INVALID_POINTER || capturedPointerId == pointerId) && this.behavior.canSwipeDismissView(child);
    }

    /**
     * Clamps the horizontal position to at most one child width from originalLeft. Example:
     * originalLeft 0, width 300, swipe direction 0, not isRtl: left -50 becomes 0 and left 400 becomes 300.
     */
    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        boolean isRtl = false;
        if (ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }

        int min;
        int max;
        // With swipe direction 0 the drag may go only rightward, or only leftward when isRtl; direction 1 mirrors
        // this, and any other value allows both sides.
        if (swipeDirection(this.behavior) == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = this.originalLeft - child.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = child.getWidth() + min;
            }
        } else if (swipeDirection(this.behavior) == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = this.originalLeft;
                max = child.getWidth() + min;
            } else {
                min = this.originalLeft - child.getWidth();
                max = this.originalLeft;
            }
        } else {
            min = this.originalLeft - child.getWidth();
            max = this.originalLeft + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    /**
     * The child never moves vertically; the current top is always kept.
     */
    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    /**
     * Records the pointer and the starting left that every later clamp, fade and settle is
     * measured from.
     */
    @Override
    public final void onViewCaptured(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        this.originalLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            // The behavior's requesting flag is true only while the parent receives the disallow request.
            setRequestingDisallowInterceptTouchEvent(this.behavior, true);
            parent.requestDisallowInterceptTouchEvent(true);
            setRequestingDisallowInterceptTouchEvent(this.behavior, false);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    /**
     * Fades by horizontal distance from originalLeft. Example: width 200, alpha start 0.1 and end 0.6 give start
     * 20 and end 120; a distance of 70 gives alpha 1 - 50/100 = 0.5. When start equals end, the
     * middle branch is never reached, so there is no division by zero.
     */
    @Override
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        float startAlphaSwipeDistance = child.getWidth() * alphaStartSwipeDistance(this.behavior);
        float endAlphaSwipeDistance = child.getWidth() * alphaEndSwipeDistance(this.behavior);
        float distance = (float) Math.abs(left - this.originalLeft);
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            float alpha = 1.0F - (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            // Keeps alpha within 0..1 even when float rounding lands slightly outside.
            alpha = Math.min(Math.max(0.0F, alpha), 1.0F);
            child.setAlpha(alpha);
        }
    }

    /**
     * Clears the pointer first so a new one can be captured, then chooses between dismiss and snap
     * back.
     */
    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        this.activePointerId = ViewDragHelper.INVALID_POINTER;
        int childWidth = child.getWidth();
        boolean dismiss = false;
        int targetLeft = 0;
        int dragDistance;
        // A nonzero velocity decides by direction alone; a zero velocity decides by the distance
        // dragged.
        if (xvel != 0.0F) {
            boolean isRtl = false;
            if (ViewCompat.getLayoutDirection(child) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                isRtl = true;
            }

            // whether the fling goes in a direction allowed by the swipe direction
            boolean flingDismisses;
            if (swipeDirection(this.behavior) == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                flingDismisses = true;
            } else if (swipeDirection(this.behavior) == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                if (isRtl) {
                    flingDismisses = xvel < 0.0F;
                } else {
                    flingDismisses = xvel > 0.0F;
                }
            } else if (swipeDirection(this.behavior) == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                if (isRtl) {
                    flingDismisses = xvel > 0.0F;
                } else {
                    flingDismisses = xvel < 0.0F;
                }
            } else {
                flingDismisses = false;
            }

            if (flingDismisses) {
                dismiss = true;
                // A negative velocity always exits to the left; otherwise the side of originalLeft
                // the child sits on picks the exit side.
                if (xvel < 0.0F) {
                    targetLeft = this.originalLeft - childWidth;
                } else if (child.getLeft() >= this.originalLeft) {
                    targetLeft = this.originalLeft + childWidth;
                } else {
                    targetLeft = this.originalLeft - childWidth;
                }
            } else {
                // A fling against the allowed direction snaps back whatever distance was dragged.
                targetLeft = this.originalLeft;
            }
        } else {
            // Dismisses once the child has moved at least round(width * threshold) either way. Example:
            // width 300, threshold 0.5 gives 150 px.
            dragDistance = child.getLeft() - this.originalLeft;
            int dismissDistance = Math.round(childWidth * dragDismissThreshold(this.behavior));
            if (Math.abs(dragDistance) < dismissDistance) {
                targetLeft = this.originalLeft;
            } else {
                dismiss = true;
                if (xvel < 0.0F) {
                    targetLeft = this.originalLeft - childWidth;
                } else if (child.getLeft() >= this.originalLeft) {
                    targetLeft = this.originalLeft + childWidth;
                } else {
                    targetLeft = this.originalLeft - childWidth;
                }
            }
        }

        // The settle runnable is posted on the child, carrying the dismiss flag, only when the
        // drag helper starts settling.
        if (viewDragHelper(this.behavior).settleCapturedViewAt(targetLeft, child.getTop())) {
            ViewCompat.postOnAnimation(child, settleRunnable(this.behavior, child, dismiss));
        }

    }
}

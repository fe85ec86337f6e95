package ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.u0_2;

import com.bumptech.glide.d_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import i0.k0_2;
import i0.l0_2;

/**
 * Drag callback for a SwipeDismissBehavior: keeps the child on its row, fades it with distance
 * and, on release, either dismisses it or snaps it back to originalLeft.
 */
public final class SwipeDismissDragCallback extends d_2 {
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    /**
     * Captures only when no pointer is tracked (-1) or the same pointer comes back, and
     * behavior.s(child) also returns true.
     */
    @Override
    public final boolean A(View child, int pointerId) {
        int capturedPointerId = this.activePointerId;
        return (capturedPointerId == -1 || capturedPointerId == pointerId) && this.behavior.s(child);
    }

    /**
     * Clamps the horizontal position to at most one child width from originalLeft. Example:
     * originalLeft 0, width 300, d == 0, not isRtl: left -50 becomes 0 and left 400 becomes 300.
     */
    @Override
    public final int b(View child, int left) {
        boolean isRtl = false;
        if (l0_2.d(child) == 1) {
            isRtl = true;
        }

        int min;
        int max;
        // With d == 0 the drag may go only rightward, or only leftward when isRtl; d == 1 mirrors
        // this, and any other value allows both sides.
        if (this.behavior.d == 0) {
            if (isRtl) {
                min = this.originalLeft - child.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = child.getWidth() + min;
            }
        } else if (this.behavior.d == 1) {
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
    public final int c(View child, int top) {
        return child.getTop();
    }

    @Override
    public final int k(View child) {
        return child.getWidth();
    }

    /**
     * Records the pointer and the starting left that every later clamp, fade and settle is
     * measured from.
     */
    @Override
    public final void r(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        this.originalLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            // behavior.c is true only while the parent receives the disallow request.
            this.behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.c = false;
        }
    }

    @Override
    public final void s(int state) {
        this.behavior.getClass();
    }

    /**
     * Fades by horizontal distance from originalLeft. Example: width 200, f 0.1, g 0.6 give start
     * 20 and end 120; a distance of 70 gives alpha 1 - 50/100 = 0.5. When start equals end, the
     * middle branch is never reached, so there is no division by zero.
     */
    @Override
    public final void t(View child, int left, int top) {
        float startAlphaSwipeDistance = child.getWidth() * this.behavior.f;
        float endAlphaSwipeDistance = child.getWidth() * this.behavior.g;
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
    public final void u(View child, float xvel, float yvel) {
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        boolean dismiss = false;
        int targetLeft = 0;
        int threshold;
        // A nonzero velocity decides by direction alone; a zero velocity decides by the distance
        // dragged.
        if (xvel != 0.0F) {
            boolean isRtl = false;
            if (l0_2.d(child) == 1) {
                isRtl = true;
            }

            // whether the fling goes in a direction allowed by the swipe direction
            boolean flingDismisses;
            if (this.behavior.d == 2) {
                flingDismisses = true;
            } else if (this.behavior.d == 0) {
                if (isRtl) {
                    flingDismisses = xvel < 0.0F;
                } else {
                    flingDismisses = xvel > 0.0F;
                }
            } else if (this.behavior.d == 1) {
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
            // Dismisses once the child has moved at least round(width * e) either way. Example:
            // width 300, e 0.5 gives 150 px.
            threshold = child.getLeft() - this.originalLeft;
            int checkSecondThreshold = Math.round((float) child.getWidth() * this.behavior.e);
            if (Math.abs(threshold) < checkSecondThreshold) {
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

        // The u0_2 runnable is posted on the child, carrying the dismiss flag, only when
        // behavior.a.q returns true.
        if (this.behavior.a.q(targetLeft, child.getTop())) {
            u0_2 settleRunnable = new u0_2(this.behavior, child, dismiss);
            k0_2.m(child, settleRunnable);
        }

    }
}

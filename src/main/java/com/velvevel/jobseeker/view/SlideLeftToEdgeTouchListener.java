/*
 * Lets a row view be dragged left by its translationX, between 0 and a negative limit, and snap
 * open or back on release. onTouch records the start on DOWN and moves the view on MOVE. On UP it
 * decides between click, open and close, then animates through animateTo. Every position change
 * goes through moveViewTo, so onOpen fires when the view lands on the limit. Per-gesture fields
 * are cleared on UP, and isAnimating makes MOVE events be ignored during a snap; subclasses get
 * the position passed to the constructor in each callback.
 */
package com.velvevel.jobseeker.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.velvevel.jobseeker.utilities.Device;

public abstract class SlideLeftToEdgeTouchListener implements View.OnTouchListener {
    private Integer originalX;
    /**
     * Zero means "not yet measured"; onTouch replaces it with a negative limit once the target has
     * a width, so every later comparison is against a negative number.
     */
    private int MAX_OFFSET_LEFT = 0;
    private final int MIN_OFFSET_LEFT = 0;

    private Integer prevX, prevY;
    private int position;

    final View targetView;
    private boolean isAnimating, beenDisabled;
    private DragDirection currentDragDirection;

    public SlideLeftToEdgeTouchListener(int position, View targetView) {
        this.position = position;
        this.targetView = targetView;
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {

            // Ensure that we have a valid width
            if (MAX_OFFSET_LEFT == 0 && targetView.getWidth() > 0) {
                // Limit is the target width capped at 7/8 of the screen, negated: width 1200 on a
                // 1080 px screen gives maxMove 945, so the limit is -945.
                MAX_OFFSET_LEFT = targetView.getWidth();
                int maxMove = (Device.getPxX() * 7) / 8;
                if (MAX_OFFSET_LEFT > maxMove) {
                    MAX_OFFSET_LEFT = maxMove;
                }
                MAX_OFFSET_LEFT *= -1;
            }

            final int xView = (int) event.getRawX();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    prevX = xView;
                    prevY = (int) event.getRawY();
                    originalX = (int) event.getRawX();

                    currentDragDirection = null;
                    break;

                case MotionEvent.ACTION_UP:
                    final float translationX = ViewHelper.getTranslationX(view);

                    // Only a touch that barely moved from where it started counts as a click.
                    final boolean wasClick = originalX != null && Math.abs(originalX - (int) event.getRawX()) < 15;
                    // Both the finger travel and the view's current offset must be under 15 px, so
                    // a drag that returned to its start point but left the view shifted is not a
                    // click.
                    if (originalX != null && Math.abs(translationX) < 15 && wasClick) {
                        onClick(position);
                    }

                    // Find the snapping position
                    DragDirection snappingPosition = DragDirection.RIGHT;
                    if (!wasClick) {
                        // With limit -945, a last move to the left opens once the view is past
                        // -94.5. A last move to the right keeps it open only if it is still past
                        // -850.5. Every other case, and every click, keeps the RIGHT default and
                        // snaps back to 0.
                        if (currentDragDirection == DragDirection.LEFT && (translationX) < (MAX_OFFSET_LEFT * 0.1)) {
                            snappingPosition = DragDirection.LEFT;
                            onOpening(position);
                        } else if (currentDragDirection == DragDirection.RIGHT && (translationX) < (MAX_OFFSET_LEFT * 0.90)) {
                            snappingPosition = DragDirection.LEFT;
                            onOpening(position);
                        }
                    }

                    // Animate to the right snapping position
                    animateTo(snappingPosition, view);

                    // Clearing prevX makes any MOVE before the next DOWN return early.
                    prevX = null;
                    prevY = null;
                    originalX = null;
                    currentDragDirection = null;
                    beenDisabled = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (prevX == null || isAnimating) {
                        break;
                    }
                    final int yView = (int) event.getRawY();

                    // Mitigate vertical scrolling
                    int xDiff = xView - prevX;
                    int yDiff = yView - prevY;
                    // Only moves that are more horizontal than vertical set the direction and stop
                    // the parent from intercepting, once per gesture via beenDisabled. The xDiff
                    // is still applied to the view below either way.
                    if (Math.abs(xDiff) > Math.abs(yDiff)) {
                        boolean isFreshStart = currentDragDirection == null;
                        currentDragDirection = (xView < prevX) ? DragDirection.LEFT : DragDirection.RIGHT;
                        // onStartOpen fires on each leftward horizontal move except the first of
                        // the gesture.
                        if (!isFreshStart && currentDragDirection == DragDirection.LEFT) {
                            onStartOpen(position);
                        }

                        if (!beenDisabled) {
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            beenDisabled = true;
                        }
                    }

                    // Compute the snapped translationX
                    float hypotheticalTranslationX = ViewHelper.getTranslationX(view) + xDiff;
                    // Moves only when the result stays strictly above the limit and the finger is
                    // over 20 px from the DOWN point. Positive results are clamped to 0, so the
                    // view never goes right of rest. For example, at -900 with xDiff -60 the
                    // target -960 fails the check and the view stays at -900.
                    boolean shouldMove = hypotheticalTranslationX > MAX_OFFSET_LEFT
                            && Math.abs(xView - originalX) > 20;
                    if (hypotheticalTranslationX > 0) {
                        hypotheticalTranslationX = 0;
                    }

                    // Move the view!
                    if (shouldMove) {
                        moveViewTo(view, (int) Math.floor(hypotheticalTranslationX));
                    }

                    prevX = xView;
                    break;
            }
        // Always consumes the event, so this listener receives the whole gesture.
        return true;
    }

    private void animateTo(DragDirection snapPosition, final View view) {
        int currX = (int) Math.floor(ViewHelper.getTranslationX(view));
        int finalX = snapPosition == DragDirection.LEFT ? MAX_OFFSET_LEFT : MIN_OFFSET_LEFT;

        // Duration scales with the distance left against the full limit: from -400 to -945 it is
        // |945-400|/945*200, about 115 ms.
        int duration = (int) Math.floor((double) Math.abs(Math.abs(finalX) - Math.abs(currX)) / Math.abs(MAX_OFFSET_LEFT) * 200D);

        ValueAnimator anim = ValueAnimator.ofInt(currX, finalX);
        anim.setInterpolator(new DecelerateInterpolator(1.7f));
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                moveViewTo(view, (Integer) valueAnimator.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
                super.onAnimationEnd(animator);
            }
        });
        // Set before start and cleared in onAnimationEnd, so drags are ignored while snapping.
        isAnimating = true;
        anim.start();
    }

    private void moveViewTo(View view, int x) {
        // Fires on any move landing exactly on the limit, such as the last frame of the open
        // animation.
        if (x == MAX_OFFSET_LEFT) {
            onOpen(position);
        }

        moveViewToX(view, x, 0);
    }

    /**
     * A zero duration sets the offset at once; any other value animates from the current offset.
     */
    private static void moveViewToX(final View v, int x, int duration) {
        if (duration == 0) {
            ViewHelper.setTranslationX(v, x);
        } else {
            ValueAnimator anim = ValueAnimator.ofInt((int) ViewHelper.getTranslationX(v), x);
            anim.setDuration(duration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewHelper.setTranslationX(v, (Integer) valueAnimator.getAnimatedValue());
                }
            });
            anim.start();
        }
    }

    /**
     * Puts a view back at rest without touching any listener's per-gesture state.
     */
    public static void reset(final View v, int duration) {
        moveViewToX(v, 0, duration);
    }

    public abstract void onClick(int position);

    public abstract void onStartOpen(int position);

    public abstract void onOpening(int position);

    public abstract void onOpen(int position);

    /**
     * Holds the direction of the latest horizontal move, and is reused as the snap target: LEFT is
     * the limit, RIGHT is 0.
     */
    private enum DragDirection {
        LEFT, RIGHT
    }
}

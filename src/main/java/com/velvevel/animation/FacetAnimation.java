/*
 * Builds Android animator sets that switch a facet between an expanded header and a collapsed
 * single row. Each direction combines a header set, whose children run together over one duration,
 * with a cross-fade that swaps which of two views is visible. Collapse plays the header first and
 * the swap after; expand plays the swap first. The header set fades two side views and shrinks
 * their layout weight, resizes and shifts the name text, and animates the container's height and
 * vertical translation. Most helpers write straight into LinearLayout.LayoutParams, so those views
 * must sit in a LinearLayout.
 */
package com.velvevel.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FacetAnimation {
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Expanded, each side view has weight 1 and the name 2; collapsed, the side views drop to 0
     * and the name rises to 9.
     */
    private static final int FACET_HEADER_BUTTON_WEIGHT = 1;
    private static final int FACET_HEADER_WEIGHT = 2;
    private static final int FACET_WEIGHT = 9;
    /**
     * Passed to TextView.setTextSize, which reads them as sp.
     */
    private static final int FACET_HEADER_TEXT_SIZE = 20;
    private static final int FACET_TEXT_SIZE = 16;

    public AnimatorSet collapseFacetItemsAnimation(Context context, View facetHeader0, View facetHeader1, TextView facetName,
                                                   View facetContainer, View facetItem,
                                                   int scrollOffset, int duration) {
        // 72 dp in pixels for this screen; at density 2.0 it is 144.0, truncated to 144 for the
        // height animator.
        float collapsedHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, context.getResources().getDisplayMetrics());

        AnimatorSet headerAnimatorSet = new AnimatorSet();
        // An AnimatorSet's duration and interpolator are applied to every child, so the 72 ms and
        // accelerate interpolator set inside getAlphaAnimator are replaced by these.
        headerAnimatorSet.setDuration(duration);
        headerAnimatorSet.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        // The height starts from the measured height, not the layout params; translation runs from
        // -scrollOffset to 0, so with scrollOffset 120 the container starts 120 px above its
        // laid-out position and settles there.
        headerAnimatorSet.playTogether(
                getAlphaAnimator(facetHeader0, 1, 0, 72),
                getWeightAnimator(facetHeader0, FACET_HEADER_BUTTON_WEIGHT, 0),
                getAlphaAnimator(facetHeader1, 1, 0, 72),
                getWeightAnimator(facetHeader1, FACET_HEADER_BUTTON_WEIGHT, 0),
                getTextSizeAnimator(facetName, FACET_HEADER_TEXT_SIZE, FACET_TEXT_SIZE),
                getTopMarginAnimator(context, facetName, 0, 16),
                getWeightAnimator(facetName, FACET_HEADER_WEIGHT, FACET_WEIGHT),
                getHeightAnimator(facetContainer, facetContainer.getHeight(), (int) collapsedHeight),
                getYTranslationAnimator(facetContainer, -scrollOffset, 0));

        AnimatorSet animatorSet = new AnimatorSet();
        // The toggle set has no set-level duration, so its fades keep 72 ms; facetItem turns
        // VISIBLE as it starts and facetContainer turns GONE when it ends.
        animatorSet.playSequentially(headerAnimatorSet,
                getViewToggleAnimatorSet(facetItem, facetContainer, 72));
        return animatorSet;
    }

    public AnimatorSet expandFacetItemsAnimation(Context context, View facetHeader0,
                                                  View facetHeader1, TextView facetName,
                                                  View facetContainer, int listHeight,
                                                  View footerButton, int scrollOffset,
                                                  int duration, int startDuration) {
        AnimatorSet headerAnimatorSet = new AnimatorSet();
        headerAnimatorSet.setDuration(duration);
        headerAnimatorSet.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        // The set-level duration also replaces startDuration on the two fades here; the height
        // starts from layoutParams.height, the last value a height animation wrote.
        headerAnimatorSet.playTogether(
                getAlphaAnimator(facetHeader0, 0, 1, startDuration),
                getWeightAnimator(facetHeader0, 0, FACET_HEADER_BUTTON_WEIGHT),
                getAlphaAnimator(facetHeader1, 0, 1, startDuration),
                getWeightAnimator(facetHeader1, 0, FACET_HEADER_BUTTON_WEIGHT),
                getTextSizeAnimator(facetName, FACET_TEXT_SIZE, FACET_HEADER_TEXT_SIZE),
                getTopMarginAnimator(context, facetName, 16, 0),
                getWeightAnimator(facetName, FACET_WEIGHT, FACET_HEADER_WEIGHT),
                getHeightAnimator(facetContainer, facetContainer.getLayoutParams().height, listHeight),
                getYTranslationAnimator(facetContainer, 0, -scrollOffset));

        AnimatorSet animatorSet = new AnimatorSet();
        // The swap runs first, so facetContainer is already VISIBLE and faded in while its height
        // and translation animate.
        animatorSet.playSequentially(
                getViewToggleAnimatorSet(facetContainer, footerButton, startDuration),
                headerAnimatorSet);
        return animatorSet;
    }

    /**
     * Ints are widened to float for View.ALPHA; the duration and interpolator hold only while no
     * enclosing set sets its own.
     */
    private ObjectAnimator getAlphaAnimator(View view, int from, int to, int duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.setInterpolator(ACCELERATE_INTERPOLATOR);
        return animator;
    }

    /**
     * showView is made VISIBLE when the toggle starts, and hideView GONE in onAnimationEnd. Animator.cancel() also calls onAnimationEnd,
     * so a cancelled toggle still leaves showView VISIBLE and hideView GONE.
     */
    private AnimatorSet getViewToggleAnimatorSet(final View showView, final View hideView, int duration) {
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(ACCELERATE_INTERPOLATOR);
        animatorSet.playTogether(
                getAlphaAnimator(showView, 0, 1, duration),
                getAlphaAnimator(hideView, 1, 0, duration));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                // showView becomes VISIBLE before its alpha rises from 0, so the fade-in is seen;
                // hideView keeps its space until the end listener removes it.
                showView.setVisibility(View.VISIBLE);
            }
            @Override public void onAnimationRepeat(Animator animation) { }
            @Override public void onAnimationCancel(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) {
                showView.setVisibility(View.VISIBLE);
                hideView.setVisibility(View.GONE);
            }
        });
        return animatorSet;
    }

    private ValueAnimator getHeightAnimator(final View view, int from, int to) {
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                final int val = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                // Writing the params field alone triggers no layout pass. The weight and margin
                // listeners below only write their params, and their changes are picked up by the
                // same pass this call requests each frame.
                view.requestLayout();
            }
        });
        return heightAnimator;
    }

    private ValueAnimator getTextSizeAnimator(final TextView view, float from, float to) {
        final ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(from, to);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                final float val = (Float) animation.getAnimatedValue();
                // setTextSize(float) uses sp, so the user's font scale applies.
                view.setTextSize(val);
            }
        });
        return textSizeAnimator;
    }

    private ValueAnimator getTopMarginAnimator(Context context, View view, int from, int to) {
        // The cast runs when the animator is built, not when it plays, and captures this params
        // object; if the view's params are replaced later, the animator keeps writing to the old
        // one.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Converted once and truncated: 16 dp at density 1.33 gives 21.28, stored as 21.
        final int marginFrom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                from, context.getResources().getDisplayMetrics());
        final int marginTo = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                to, context.getResources().getDisplayMetrics());
        final ValueAnimator marginAnimator = ValueAnimator.ofInt(marginFrom, marginTo);
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                final int val = (Integer) animation.getAnimatedValue();
                layoutParams.topMargin = val;
            }
        });
        return marginAnimator;
    }

    private ValueAnimator getWeightAnimator(View view, float from, float to) {
        // Same LinearLayout requirement and captured params as the margin animator.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        final ValueAnimator weightAnimator = ValueAnimator.ofFloat(from, to);
        weightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                final float val = (Float) animation.getAnimatedValue();
                layoutParams.weight = val;
            }
        });
        return weightAnimator;
    }

    private ObjectAnimator getYTranslationAnimator(View view, int from, int to) {
        // translationY is in pixels and shifts drawing without changing layout.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
    }
}

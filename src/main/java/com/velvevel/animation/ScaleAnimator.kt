package com.velvevel.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Gets [AnimatorSet] for scaling (and fading) one or more Views by a given [ScaleProperty],
 * which defines "from" and "to" alpha and scale values. This allows for scaling in (growing)
 * or out (shrinking/disappearing) a View.
 *
 * @see View.setScaleX
 * @see View.setScaleY
 * @see View.setAlpha
 */
class ScaleAnimator {
    data class ScaleProperty(
        val fromX: Float,
        val toX: Float,
        val fromY: Float,
        val toY: Float,
        val fromAlpha: Float,
        val toAlpha: Float,
    )

    companion object {
        private const val VIEW_SCALE_IN_DURATION = 320L
        private const val VIEW_SCALE_OUT_DURATION = 160L
        private val ACCELERATE_DECELERATE_INTERPOLATOR: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

        @JvmStatic
        fun getScaleAnimatorSet(scaleProperty: ScaleProperty, isScaleUp: Boolean = true, vararg views: View): AnimatorSet {
            val animatorSet = AnimatorSet()
            // Each view's fade and both scale axes run together, and every view gets the same
            // values.
            views.forEach { view ->
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, View.ALPHA, scaleProperty.fromAlpha, scaleProperty.toAlpha),
                    ObjectAnimator.ofFloat(view, View.SCALE_X, scaleProperty.fromX, scaleProperty.toX),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleProperty.fromY, scaleProperty.toY),
                )
            }
            // The duration and interpolator set here replace those of every child animator: 320 ms
            // when scaling up, 160 ms otherwise.
            animatorSet
                .setDuration(
                    if (isScaleUp) {
                        VIEW_SCALE_IN_DURATION
                    } else {
                        VIEW_SCALE_OUT_DURATION
                    },
                )
                .setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR)
            return animatorSet
        }
    }
}

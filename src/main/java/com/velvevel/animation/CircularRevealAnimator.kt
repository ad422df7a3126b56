/*
 * Builds a circular-reveal Animator for a view that grows from startRadius at the given center,
 * runs 800 ms with a fast-out-slow-in curve, and is returned unstarted.
 */
package com.velvevel.animation

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.hypot

/**
 * Gets [Animator] for radial "explosion" animation from source View.
 *
 * @see ViewAnimationUtils.createCircularReveal
 */
class CircularRevealAnimator {
    companion object {
        private const val REVEAL_DURATION = 800L
        @JvmStatic
        fun getCircularRevealAnimator(view: View, centerX: Int, centerY: Int, startRadius: Float): Animator {
            // End radius is the center's distance from the view's (0,0) corner: center (300, 400)
            // gives 500.
            val endRadius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()
            val revealAnimator =
                ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius)

            revealAnimator.duration = REVEAL_DURATION
            revealAnimator.interpolator = FastOutSlowInInterpolator()
            return revealAnimator
        }
    }
}

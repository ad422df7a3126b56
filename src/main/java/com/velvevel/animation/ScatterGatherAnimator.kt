/*
 * Slides registered views off toward an edge while shrinking and fading them (scatter), or brings
 * them back to full size at their laid-out position (gather). Each view is stored with a gravity
 * by addView. Building a set walks that shared map and, for each view, plays a ScaleAnimator set
 * together with a translation along the gravity's axis. Views must be added before a set is built,
 * and each gravity must be exactly TOP, BOTTOM, LEFT or RIGHT or building throws. Sizes and
 * padding are read when the set is built, not when it runs.
 */
package com.velvevel.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class ScatterGatherAnimator {

    companion object {
        private val ACCELERATE_DECELERATE_INTERPOLATOR: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
        private var VIEW_ANIMATION_IN_DURATION = 320// in millis
        private var VIEW_ANIMATION_OUT_DURATION = 160	// in millis

    }
    /**
     * Keyed by view, so adding the same view again only replaces its gravity.
     */
    private val mViewGravityMap: HashMap<View, Int> = hashMapOf()

    private enum class Direction {
        SCATTER, GATHER
    }

    fun addView(view: View, gravity: Int) {
        mViewGravityMap[view] = gravity
    }

    /**
     * Builds a new set from the current map on every call and starts it at once.
     */
    fun scatter() {
        getScatterAnimatorSet().start()
    }

    fun gather() {
        getGatherAnimatorSet().start()
    }

    fun getScatterAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            interpolator = ACCELERATE_DECELERATE_INTERPOLATOR
            // Setting duration on the outer set applies it to every child, so the 320 or 160 ms
            // chosen inside ScaleAnimator is overridden and scatter always runs 160 ms.
            duration = VIEW_ANIMATION_OUT_DURATION.toLong()
            playTogether(getAnimationSets(Direction.SCATTER))
        }
    }

    fun getGatherAnimatorSet(): AnimatorSet {
        return AnimatorSet().apply {
            interpolator = ACCELERATE_DECELERATE_INTERPOLATOR
            // Gather runs at the longer 320 ms, so views come back more slowly than they leave.
            duration = VIEW_ANIMATION_IN_DURATION.toLong()
            playTogether(getAnimationSets(Direction.GATHER))
        }
    }

    private fun getAnimationSets(direction: Direction): MutableList<Animator> {
        return mutableListOf<Animator>().apply {
            mViewGravityMap.keys.forEach { view ->
                val gravity = mViewGravityMap[view]!!
                val translation: Property<View, Float> = getTranslation(gravity)
                // Padding on the gravity side widens the travel; an unsupported gravity throws
                // here.
                val padding = getPadding(view, gravity)
                when (direction) {
                    Direction.GATHER -> add(getGatherAnimatorSet(view, translation, padding))
                    Direction.SCATTER -> add(getScatterAnimatorSet(view, translation, padding))
                }
            }
        }
    }

    /**
     * The view grows and fades in from zero while sliding back from width (height for TOP or
     * BOTTOM) plus padding, on its gravity's side, to its laid-out position. For example, width
     * 100 and padding 8 start it 108 px away.
     */
    private fun getGatherAnimatorSet(
        view: View,
        translation: Property<View, Float>,
        padding: Int
    ): AnimatorSet {
        return AnimatorSet().apply {
            val scaleProperty = ScaleAnimator.ScaleProperty(
                0f,
                1f,
                0f,
                1f,
                0f,
                1f
            )
            playTogether(
                ScaleAnimator.getScaleAnimatorSet(scaleProperty, true, view),
                ObjectAnimator.ofFloat(view, translation, getDistance(view, padding), 0f)
            )
        }
    }

    /**
     * This mirrors gather: the view shrinks and fades to zero while sliding from its position out
     * by width (height for TOP or BOTTOM) plus padding toward its gravity's side.
     */
    private fun getScatterAnimatorSet(
        view: View,
        translation: Property<View, Float>,
        padding: Int
    ): AnimatorSet {
        return AnimatorSet().apply {
            val scaleProperty = ScaleAnimator.ScaleProperty(
                1f,
                0f,
                1f,
                0f,
                1f,
                0f
            )
            playTogether(
                ScaleAnimator.getScaleAnimatorSet(scaleProperty, false, view),
                ObjectAnimator.ofFloat(view, translation, 0f, getDistance(view, padding))
            )
        }
    }

    /**
     * TOP or BOTTOM moves the view vertically; LEFT or RIGHT moves it horizontally.
     */
    private fun getTranslation(gravity: Int): Property<View, Float> {
        return if (Gravity.isVertical(gravity)) {
            View.TRANSLATION_Y
        } else {
            View.TRANSLATION_X
        }
    }

    private fun getDistance(view: View, padding: Int): Float {
        val gravity = mViewGravityMap[view]!!
        val size = if (Gravity.isVertical(gravity)) view.height else view.width
        val distance = size.plus(padding).toFloat()
        // Only TOP and LEFT travel negative; for example, RIGHT with width 100 and padding 8 gives
        // +108, and LEFT gives -108.
        return if (gravity == Gravity.TOP || gravity == Gravity.LEFT) -distance else distance
    }

    private fun getPadding(view: View, gravity: Int): Int {
        // Gravity is matched by equality, so START, END or combined gravities reach the throw.
        return when (gravity) {
            Gravity.TOP -> view.paddingTop
            Gravity.BOTTOM -> view.paddingBottom
            Gravity.LEFT -> view.paddingLeft
            Gravity.RIGHT -> view.paddingRight
            else -> throw IllegalArgumentException("gravity argument is unhandled")
        }
    }
}

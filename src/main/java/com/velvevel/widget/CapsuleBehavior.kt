/*
 * Drives a view inside a CoordinatorLayout: it lifts the view above a visible Snackbar and bounces
 * it back when the Snackbar goes away, slides it off-screen when a nested scroll consumes a large
 * positive dy, and slides it back on a negative dy or half a second after scrolling stops. The
 * view's tag holds the state, null or 0 meaning in place and 4 meaning scattered, and the scroll
 * and Snackbar callbacks check it before moving the view.
 */
package com.velvevel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.coreyhorn.mvpiframework.disposeWith
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.min

class CapsuleBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {

    private val BOUNCE_DURATION: Long = 500
    private val VIEW_ANIMATION_OUT_DURATION: Long = 160
    private val VIEW_ANIMATION_IN_DURATION: Long = 320


    /**
     * Minimum vertical scroll consumed in one nested-scroll callback, in pixels, that scatters the
     * view.
     */
    private var SCROLL_THRESHOLD = 50

    private val bounceInterpolator = BounceInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()
    private val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()


    /**
     * Target Y that gathers animate to; differs from originalYTranslation while a Snackbar is
     * shown.
     */
    private var currentYTranslation: Float = 0f
    /**
     * Float.MIN_VALUE marks the resting translation as not yet captured; layoutDependsOn fills it
     * in.
     */
    private var originalYTranslation: Float = Float.MIN_VALUE

    /**
     * Carries scroll start and stop events; the debounced stream below acts only on the last event
     * before a 500 ms quiet period.
     */
    private val scrollStateSubject = PublishSubject.create<ScrollInfo>()
    private val disposables = CompositeDisposable()

    init {
        scrollStateSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    if (info.isScrolling.not()) {
                        // The last event was a stop, so the view gathers back half a second after
                        // scrolling ends, on the main thread.
                        startGatherAnimation(info.child)
                    }
                }).disposeWith(disposables)
    }


    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Captured on the first call only, giving later gathers and bounces a resting position.
        if (originalYTranslation == Float.MIN_VALUE) {
            originalYTranslation = child.translationY
        }

        return dependency is Snackbar.SnackbarLayout
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Returning true accepts every nested scroll, so onNestedScroll and onStopNestedScroll
        // reach this behavior.
        scrollStateSubject.onNext(ScrollInfo(child, true))
        return true
    }


    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
        scrollStateSubject.onNext(ScrollInfo(child, false))
    }

    /**
     * Exists to monitor Snackbar presence and not overlap it with our view
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {

            if (dependency.visibility == View.VISIBLE) {
                child.animate().cancel()

                // Sits just above the Snackbar but never below the resting place: original 0,
                // Snackbar translationY 0 and height 120 give min(0, -120) = -120.
                currentYTranslation =
                        min(originalYTranslation, dependency.translationY - dependency.height)

                // A scattered view is not moved; the new offset is used when it next gathers.
                if ((child.tag == null || child.tag as Int == 0)) {
                    child.translationY = currentYTranslation
                }
            }
        }
        return false
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {

        if (child.tag == 0 || child.tag == null && currentYTranslation != originalYTranslation) {
            // when the snackbar is removed, bounce back to position (unless was scattered)
            child.translationY = currentYTranslation
            // Starts from the lifted offset and animates down to the resting translation.
            child.animate()
                    .translationY(originalYTranslation)
                    .setInterpolator(accelerateInterpolator)
                    .setInterpolator(bounceInterpolator)
                    .setDuration(BOUNCE_DURATION)
                    .start()
        }

        // Reset so a later gather targets the resting position instead of the old Snackbar offset.
        currentYTranslation = originalYTranslation
    }


    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)

        // Only a view in place scatters, and only a scattered view gathers on a negative dy.
        if (dyConsumed > SCROLL_THRESHOLD) {
            if (child.tag == null || child.tag as Int == 0) {
                startScatterAnimation(child)
            }
        } else if (dyConsumed < 0) {
            if (child.tag != null && child.tag as Int != 0) {
                child.visibility = View.VISIBLE
                startGatherAnimation(child)
            }
        }
    }

    /**
     * Slides the view down by its width plus its height, then tags it 4 as scattered once the
     * animation ends.
     */
    private fun startScatterAnimation(child: View) {
        child.animate().cancel()
        child.animate()
                .setInterpolator(accelerateDecelerateInterpolator)
                .translationY(child.width + child.height.toFloat())
                .setDuration(VIEW_ANIMATION_OUT_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        child.tag = 4
                    }
                })
                .start()
    }

    /**
     * Animates back to currentYTranslation, the Snackbar-lifted offset when one is visible, and
     * tags the view 0 when done.
     */
    private fun startGatherAnimation(child: View) {
        child.animate().cancel()
        child.animate()
                .setInterpolator(accelerateDecelerateInterpolator)
                .translationY(currentYTranslation)
                .setDuration(VIEW_ANIMATION_IN_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        child.tag = 0
                    }
                })
                .start()
    }

    /**
     * One scroll event: the view to animate and whether scrolling began or ended.
     */
    data class ScrollInfo(val child: View, val isScrolling: Boolean)

}

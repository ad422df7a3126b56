package com.velvevel.find.jobdetails.app

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.CardView
import android.view.View
import android.view.ViewTreeObserver
import com.velvevel.jobseeker.R

/**
 * GlobalLayoutListener which stores app bar layout data once its layout pass is finished
 */
class AppBarGlobalLayoutListener(
        private val view: View,
        private val observer: ViewTreeObserver,
        private val activity: JobDetailActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Called once app bar layout is measured and laid out.
        // Store the angle per scrolled pixel, spreading 180 degrees over the app bar's scroll range
        val allowedOffsetAngle = 180f
        val appBarLayout: AppBarLayout = activity.findViewById(R.id.appBarLayout)
        // Example: a 360 px scroll range gives 0.5 degrees per pixel. A zero range gives 0 to
        // avoid dividing by zero.
        activity.angleToOffset = if (appBarLayout.totalScrollRange == 0) 0f else allowedOffsetAngle / appBarLayout.totalScrollRange

        val rootView: NestedScrollView = activity.findViewById(R.id.rootView)
        val applyButtonLayout: CardView = activity.findViewById(R.id.applyButtonLayout)
        // Bottom padding equals the apply button's height so the end of the content can scroll
        // clear of it.
        rootView.setPadding(0, 0, 0, applyButtonLayout.height)

        // The stored observer may no longer be alive; then detach through the view's current one.
        // Detaching keeps this listener to a single pass.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this)
        } else {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

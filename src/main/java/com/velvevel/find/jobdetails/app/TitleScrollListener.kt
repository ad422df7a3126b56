/*
 * Shows or hides the toolbar title as the scroll position passes the vertical center of the
 * in-content jobTitle. Scrolling past it starts titleVisibleYAnimator, which makes the toolbar
 * title visible when it starts. Scrolling back starts titleGoneYAnimator, which hides the toolbar
 * title when it ends.
 */
package com.velvevel.find.jobdetails.app

import android.animation.Animator
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import com.velvevel.jobseeker.R

internal class TitleScrollListener(val activity: JobDetailActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val jobTitle: TextView = activity.findViewById(R.id.jobTitle)
        // Example: a title at y 300 with height 80 gives a threshold of 340, so scrollY 341 shows
        // the toolbar title and 340 hides it.
        val titleCenterY = jobTitle.y + jobTitle.height / 2
        val currentYAsFloat = scrollY.toFloat()

        if (currentYAsFloat > titleCenterY) {
            val jobTitleToolbar: TextView = activity.findViewById(R.id.jobTitleToolbar)
            // Checking the visibility and isRunning keeps repeated scroll events from restarting
            // an animation already under way.
            if (jobTitleToolbar.visibility == View.GONE && !activity.titleVisibleYAnimator.isRunning) {
                // The listener removes itself after one call, so repeated crossings don't pile up
                // listeners on the shared animator.
                lateinit var startListener: Animator.AnimatorListener
                startListener = activity.titleVisibleYAnimator.doOnStart {
                    activity.findViewById<TextView>(R.id.jobTitleToolbar).visibility = View.VISIBLE
                    activity.titleVisibleYAnimator.removeListener(startListener)
                }
                activity.titleVisibleYAnimator.start()
            }
        }

        if (currentYAsFloat <= titleCenterY) {
            val jobTitleToolbar: TextView = activity.findViewById(R.id.jobTitleToolbar)
            if (jobTitleToolbar.visibility == View.VISIBLE && !activity.titleGoneYAnimator.isRunning) {
                lateinit var endListener: Animator.AnimatorListener
                endListener = activity.titleGoneYAnimator.doOnEnd {
                    activity.findViewById<TextView>(R.id.jobTitleToolbar).visibility = View.GONE
                    activity.titleGoneYAnimator.removeListener(endListener)
                }
                activity.titleGoneYAnimator.start()
            }
        }
    }

}

/*
 * Shows or hides the toolbar's job title as the page scrolls. It compares the vertical scroll
 * offset with the job title view's midpoint and starts one of the fragment's two title animators.
 * The animator listeners it attaches then flip the toolbar title's visibility.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.velvevel.jobseeker.R

class ScrollChangeListener(val fragment: JobDetailFragment) : NestedScrollView.OnScrollChangeListener {
    // Shows the toolbar title once the job title's middle has scrolled out of view, hides it again when scrolled back
    override fun onScrollChange(view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val jobTitleTop = fragment.requireView().findViewById<TextView>(R.id.jobTitle).y
        // Height is halved with integer division: a title at y=400 with height 101 gives a
        // midpoint of 450. Scrolling to 451 shows the toolbar title.
        val jobTitleMid = jobTitleTop + fragment.requireView().findViewById<TextView>(R.id.jobTitle).height / 2
        // Each branch runs only when the toolbar title is in the opposite state and the matching
        // animator is idle, so repeated scroll callbacks don't restart an animation in progress.
        if (scrollY.toFloat() > jobTitleMid && (fragment.requireView().findViewById<TextView>(R.id.jobTitleToolbar).visibility == View.GONE) && !fragment.titleVisibleYAnimator.isRunning) {
            // Listeners of this type left from earlier runs are removed first, so the animator
            // never holds more than one of them.
            fragment.titleVisibleYAnimator.listeners?.filterIsInstance<TitleVisibleAnimatorListener>()?.forEach { fragment.titleVisibleYAnimator.removeListener(it) }
            fragment.titleVisibleYAnimator.addListener(TitleVisibleAnimatorListener(this))
            fragment.titleVisibleYAnimator.start()
        } else if (scrollY.toFloat() <= jobTitleMid && (fragment.requireView().findViewById<TextView>(R.id.jobTitleToolbar).visibility == View.VISIBLE) && !fragment.titleGoneYAnimator.isRunning) {
            fragment.titleGoneYAnimator.listeners?.filterIsInstance<TitleGoneAnimatorListener>()?.forEach { fragment.titleGoneYAnimator.removeListener(it) }
            fragment.titleGoneYAnimator.addListener(TitleGoneAnimatorListener(this))
            fragment.titleGoneYAnimator.start()
        }
    }
}

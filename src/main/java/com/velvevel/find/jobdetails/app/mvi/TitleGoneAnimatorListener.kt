/*
 * Listens to the hide animation; only its end does anything, setting the toolbar title to GONE.
 * That is the state ScrollChangeListener checks before it allows the show animation again.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.animation.Animator
import android.view.View
import android.widget.TextView

import com.velvevel.jobseeker.R

class TitleGoneAnimatorListener (private val parent: ScrollChangeListener) : Animator.AnimatorListener{
        override fun onAnimationStart(animator: Animator) {  }

        override fun onAnimationCancel(animator: Animator) { }

        override fun onAnimationEnd(animator: Animator) {
            if (parent.fragment.requireView().findViewById<TextView>(R.id.jobTitleToolbar) != null)
                parent.fragment.requireView().findViewById<TextView>(R.id.jobTitleToolbar).visibility = View.GONE
        }

        override fun onAnimationRepeat(animator: Animator) {}

}

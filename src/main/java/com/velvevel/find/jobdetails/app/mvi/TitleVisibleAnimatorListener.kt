/*
 * Listens to the show animation; only its start does anything, making the toolbar title VISIBLE
 * right away so it is seen while animating in. ScrollChangeListener then treats the title as
 * shown.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.animation.Animator
import android.view.View
import android.widget.TextView

import com.velvevel.jobseeker.R

class TitleVisibleAnimatorListener (private val parent: ScrollChangeListener) : Animator.AnimatorListener{
        override fun onAnimationStart(animator: Animator) { parent.fragment.requireView().findViewById<TextView>(R.id.jobTitleToolbar).visibility = View.VISIBLE}

        override fun onAnimationCancel(animator: Animator) { }

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}

}

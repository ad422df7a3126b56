/*
 * Runs after layout, once the measured sizes it needs are known, and then unregisters itself. It
 * stores a per-pixel factor for the picker arrow on the fragment. It also pads the bottom of the
 * scroll view by the apply button card's height.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.view.View
import android.view.ViewTreeObserver

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.velvevel.jobseeker.R

class DoOnGlobalLayoutListener (private val viewToObserve: View, private val vto: ViewTreeObserver, private val fragment: JobDetailFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The factor is 180 divided by the app bar's total scroll range: a range of 360 gives 0.5.
        // A range of zero gives 0 instead of an infinite float.
        fragment.pickerArrowOffset = if (fragment.requireView().findViewById<AppBarLayout>(R.id.appBarLayout).totalScrollRange == 0) {
            0f
        } else {
            180f / fragment.requireView().findViewById<AppBarLayout>(R.id.appBarLayout).totalScrollRange
        }
        fragment.requireView().findViewById<NestedScrollView>(R.id.rootScrollView).setPadding(0, 0, 0,
                fragment.requireView().findViewById<CardView>(R.id.applyButtonLayout).height)

        // The observer captured at registration can stop being alive; in that case the listener is
        // removed from the view's current observer instead.
        if(vto.isAlive){
            vto.removeOnGlobalLayoutListener(this)
        } else {
            viewToObserve.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}

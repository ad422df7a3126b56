/*
 * Each call creates an animator that fades rootView from alpha 1 to 0 over 500 ms, then back to 1
 * through one REVERSE repeat.
 */
package com.velvevel.find.jobdetails.app

import android.support.v4.widget.NestedScrollView
import android.view.View
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import androidx.core.animation.doOnRepeat
import com.velvevel.jobseeker.R

internal class FadeOutAnimatorFactory(val activity: JobDetailActivity) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        val rootView: NestedScrollView = activity.findViewById(R.id.rootView)
        val objectAnimator = ObjectAnimator.ofFloat(rootView, View.ALPHA, 1F, 0F)
        objectAnimator.duration = 500
        objectAnimator.repeatMode = ValueAnimator.REVERSE
        objectAnimator.repeatCount = 1
        // This runs at the turn, when the view is fully transparent, so data is fetched while the
        // content is hidden.
        objectAnimator.doOnRepeat { activity.fetchData() }

        return objectAnimator
    }
}

package com.velvevel.find.jobdetails.app

import android.support.v7.widget.LinearSmoothScroller

/**
 * Provides a LinearSmoothScroller that snaps the target item to the start horizontally.
 */
internal class SmoothScrollerFactory(val activity: JobDetailActivity) : () -> LinearSmoothScroller {
    override fun invoke(): LinearSmoothScroller {
        return object: LinearSmoothScroller(activity) {
            /**
             * Aligns the target item's left edge with the list start instead of scrolling the
             * minimum distance.
             */
            override fun getHorizontalSnapPreference() = SNAP_TO_START
        }
    }
}

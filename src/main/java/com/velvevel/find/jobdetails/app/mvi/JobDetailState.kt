/*
 * Holds the whole job-detail screen state as one immutable value, and initial() supplies the value
 * to start from.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.coreyhorn.mvpiframework.MVIState

data class JobDetailState(
    val detailState: DetailState,
    val snackbarState: SnackbarState,
    val carouselItems: List<JobDetailStub>?,
    val navState: NavState,
    val showHowWasEmployer: Boolean = false
) : MVIState() {
    companion object {
        @JvmStatic
        fun initial() = JobDetailState(
            DetailState.Loading(emptyList(), mutableMapOf(), mutableMapOf(), 0), SnackbarState.None(), emptyList(), NavState.None(), false
        )
    }
}

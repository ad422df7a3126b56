/*
 * Reduces each JobDetailResult into a new JobDetailState, mostly by copying the previous state and
 * replacing one or two of its parts. The view model builds a JobDetailInteractor over the incoming
 * events and records whether any event has passed through. Load results move detailState between
 * Loading, Loaded and the load-error state. The remaining results set navigation, snackbar,
 * carousel and feedback-form values.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.coreyhorn.mvpiframework.architecture.MVIViewModel
import com.velvevel.find.jobdetails.app.mvi.DetailState.Loaded
import com.velvevel.find.jobdetails.app.mvi.DetailState.Loading
import io.reactivex.Observable

class JobDetailPresenter : MVIViewModel<JobDetailEvent, JobDetailResult, JobDetailState>() {

    /**
     * Becomes true when the first event reaches the interactor and is never reset here.
     */
    var hasProcessedEvents: Boolean = false

    override fun provideInteractor(events: Observable<JobDetailEvent>): JobDetailInteractor = JobDetailInteractor(events.doOnNext {
        hasProcessedEvents = true
    })

    /**
     * SaveAttempted and UnsaveAttempted leave state unchanged, so the saved flag only moves when
     * an outcome arrives. The flag passed is true exactly when the posting ends up saved, so a
     * failed unsave restores true. LoadedDetail shows the expired snackbar only when isExpired is
     * true, not when it is null. ShowDetail skips Loading when the job is already cached: clicking
     * a cached job at index 2 yields Loaded at index 2 with the flag true, and an uncached one
     * yields Loading at index 2.
     */
    override fun resultToState(previousState: JobDetailState, result: JobDetailResult): JobDetailState = when(result) {
        // Once the job has been bound, the loaded state's flag is cleared
        is JobDetailResult.BoundJob -> previousState.copy(
            detailState = (previousState.detailState as? Loaded)?.let {
                // Every field is passed back unchanged except the fifth, so only the flag differs;
                // detail states other than Loaded are kept as they are.
                it.copy(it.jobIds, it.jobs, it.jobStubs, it.selectedIndex, false)
            } ?: previousState.detailState
        )
        is JobDetailResult.Navigated -> previousState.copy(
            navState = NavState.None()
        )
        is JobDetailResult.ShowApply -> previousState.copy(
            navState = NavState.Apply(result.job)
        )
        is JobDetailResult.ShowLogin -> previousState.copy(
            navState = NavState.Login(result.reason)
        )
        is JobDetailResult.Shared -> previousState.copy(
            navState = NavState.Share(previousState.detailState.selectedJob)
        )
        is JobDetailResult.SaveAttempted -> previousState
        is JobDetailResult.SaveFailed -> previousState.copy(
            detailState = previousState.detailState.saveJob(result.jobId, false)
        )
        is JobDetailResult.SaveSucceeded -> previousState.copy(
            detailState = previousState.detailState.saveJob(result.jobId, true)
        )
        is JobDetailResult.UnsaveAttempted -> previousState
        is JobDetailResult.UnsaveFailed -> previousState.copy(
            detailState = previousState.detailState.saveJob(result.jobId, true)
        )
        is JobDetailResult.UnsaveSucceeded -> previousState.copy(
            detailState = previousState.detailState.saveJob(result.jobId, false)
        )
        is JobDetailResult.LoadingDetail -> previousState.copy(
            detailState = Loading(
                previousState.detailState.jobIds,
                previousState.detailState.jobs,
                previousState.detailState.jobStubs,
                previousState.detailState.selectedIndex
            )
        )
        is JobDetailResult.LoadingJob -> previousState.copy(
            detailState = Loading(listOf(result.job.id!!), mutableMapOf(result.job.id to result.job), previousState.detailState.jobStubs, 0)
        )
        is JobDetailResult.LoadingJobs -> previousState.copy(
            detailState = Loading(
                result.stubs.map { it.id }, mutableMapOf(), result.stubs.toMapById(), result.selectedIndex
            ),
            carouselItems = result.stubs
        )
        is JobDetailResult.LoadingIds -> previousState.copy(
            detailState = Loading(
                result.jobIds, mutableMapOf(), mutableMapOf(), result.selectedIndex
            )
        )
        is JobDetailResult.LoadedDetail -> previousState.copy(
            detailState = previousState.detailState.getLoadedState(result.job),
            snackbarState = if(result.job.isExpired == true) SnackbarState.JobExpired() else SnackbarState.None()
        )
        is JobDetailResult.LoadDetailError -> previousState.copy(
            detailState = previousState.detailState.loadErrorState,
            snackbarState = SnackbarState.LoadingError(result.jobId)
        )
        is JobDetailResult.ShowDetail -> previousState.copy(
            detailState = if(previousState.detailState.getJobById(result.id) != null)
                    Loaded(previousState.detailState.jobIds, previousState.detailState.jobs, previousState.detailState.jobStubs, result.index, true)
                else Loading(previousState.detailState.jobIds, previousState.detailState.jobs, previousState.detailState.jobStubs, result.index),
            snackbarState = SnackbarState.None()
        )
        is JobDetailResult.ShowEmployerFeedbackForm -> previousState.copy(
            showHowWasEmployer = true
        )
        is JobDetailResult.HideEmployerFeedbackForm -> previousState.copy(
            showHowWasEmployer = false
        )
    }
}

/**
 * Keys each stub by its id. With duplicate ids the later stub wins, so stubs a and b that both
 * have id 7 give a map holding only b.
 */
fun List<JobDetailStub>.toMapById() = this.map { it.id to it }.toMap()

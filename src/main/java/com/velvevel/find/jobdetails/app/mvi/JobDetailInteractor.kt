/*
 * Turns job-detail screen events into results and feeds asynchronous replies back as further
 * results. eventToResult answers each event at once and may start a request, such as fetching a
 * detail or saving or deleting a saved posting. The replies arrive later on service streams, which
 * init maps to JobDetailResult values and passes to pushResult on the Android main thread. A load
 * or save therefore yields two results: an immediate one such as LoadingJob or SaveAttempted, then
 * a loaded, error, or save or unsave outcome.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.coreyhorn.mvpiframework.architecture.MVIInteractor
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.find.jobdetails.network.JobDetailResults
import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.savedpostings.app.SavedPostingInteractor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class JobDetailInteractor(
    events: Observable<JobDetailEvent>
) : MVIInteractor<JobDetailEvent, JobDetailResult>(events) {

    /**
     * Id of the job whose detail was last requested. Every load and click event sets it, and it
     * becomes null when LoadJob carries a job without an id.
     */
    private var selectedId: String? = null

    private val savedPostingInteractor = SavedPostingInteractor(Services.savedPostingService)

    init {
        // Detail replies for the getJobDetail calls below arrive here. A failure carries only the
        // job id, which the presenter puts into the loading-error snackbar.
        Services.jobDetailService
            .jobDetailResults()
            .map {
                when (it) {
                    is JobDetailResults.Failure -> JobDetailResult.LoadDetailError(it.id)
                    is JobDetailResults.Success -> JobDetailResult.LoadedDetail(it.jobDetail)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::pushResult)
            .disposeWith(disposables)

        savedPostingInteractor
            .savePostingResults()
            .map {
                when (it) {
                    is SavePostingResult.Error -> JobDetailResult.SaveFailed(it.postingId)
                    is SavePostingResult.Success -> JobDetailResult.SaveSucceeded(it.postingId)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::pushResult)
            .disposeWith(disposables)

        savedPostingInteractor
            .deleteSavedPostingResults()
            .map {
                when (it) {
                    is DeleteSavedPostingResult.Error -> JobDetailResult.UnsaveFailed(it.postingId)
                    is DeleteSavedPostingResult.Success -> JobDetailResult.UnsaveSucceeded(it.postingId)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::pushResult)
            .disposeWith(disposables)

        connect()
    }

    override fun eventToResult(event: JobDetailEvent): JobDetailResult = when (event) {
        is JobDetailEvent.GiveEmployerFeedback -> JobDetailResult.ShowEmployerFeedbackForm()
        is JobDetailEvent.CancelEmployerFeedback -> JobDetailResult.HideEmployerFeedbackForm()
        is JobDetailEvent.SubmitEmployerFeedback -> JobDetailResult.HideEmployerFeedbackForm()

        is JobDetailEvent.Apply -> JobDetailResult.ShowApply(event.job)
        is JobDetailEvent.Save -> {
            // Saving needs a logged-in seeker; otherwise no request is sent and login is requested
            // instead. SaveAttempted leaves state unchanged, and the real outcome arrives later as
            // SaveSucceeded or SaveFailed.
            if (Services.jobSeekerService.isLoggedIn) {
                savedPostingInteractor.savePosting(event.job.toPosting())
                JobDetailResult.SaveAttempted()
            } else JobDetailResult.ShowLogin(LoginReason.Save())
        }
        is JobDetailEvent.UnSave -> {
            // Same login check and Save login reason as saving. A job without an id sends no
            // delete but still returns UnsaveAttempted, so no outcome result follows.
            if (Services.jobSeekerService.isLoggedIn) {
                event.job.id?.let {
                    savedPostingInteractor.deletePosting(it)
                }
                JobDetailResult.UnsaveAttempted()
            } else JobDetailResult.ShowLogin(LoginReason.Save())
        }
        is JobDetailEvent.Share -> JobDetailResult.Shared()
        is JobDetailEvent.BoundJob -> JobDetailResult.BoundJob()
        is JobDetailEvent.LoadIds -> {
            // jobIds must be non-empty because only the first id is selected and fetched; an empty
            // list throws here.
            selectedId = event.jobIds[0]
            Services.jobDetailService.getJobDetail(event.jobIds[0], Services.jobSeekerService.seeker?.jobSeekerId)
            JobDetailResult.LoadingIds(event.jobIds)
        }
        is JobDetailEvent.LoadJobs -> {
            // selectedIndex must lie within jobs. For example, three jobs with index 1 fetches the
            // detail of the second job.
            selectedId = event.jobs[event.selectedIndex].id
            Services.jobDetailService.getJobDetail(event.jobs[event.selectedIndex].id, Services.jobSeekerService.seeker?.jobSeekerId)
            JobDetailResult.LoadingJobs(event.jobs, event.selectedIndex)
        }
        is JobDetailEvent.LoadJob -> {
            selectedId = event.job.id
            // A null id makes no fetch, but LoadingJob is still returned.
            event.job.id?.let {
                Services.jobDetailService.getJobDetail(it, Services.jobSeekerService.seeker?.jobSeekerId)
            }
            JobDetailResult.LoadingJob(event.job)
        }
        is JobDetailEvent.JobClick -> {
            selectedId = event.id
            // The detail is fetched on every click, even when it is already cached.
            Services.jobDetailService.getJobDetail(event.id, Services.jobSeekerService.seeker?.jobSeekerId)
            JobDetailResult.ShowDetail(event.id, event.index)
        }
        is JobDetailEvent.Navigated -> JobDetailResult.Navigated()
    }
}

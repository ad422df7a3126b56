/*
 * Declares the closed set of results for the job detail screen as subclasses of MVIResult,
 * covering loading, detail fetching, save and unsave, the feedback form and navigation, with the
 * data subclasses carrying the ids, jobs or index they report.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.coreyhorn.mvpiframework.MVIResult
import com.velvevel.jobseeker.models.jobs.JobDetailModel

sealed class JobDetailResult : MVIResult() {
    /**
     * When selectedIndex is omitted it defaults to 0, so the first id in jobIds is the selected
     * one.
     */
    data class LoadingIds(val jobIds: List<String>, val selectedIndex: Int = 0) : JobDetailResult()
    data class LoadingJob(val job: JobDetailModel) : JobDetailResult()
    /**
     * Holds JobDetailStub entries where LoadingIds holds bare id strings, and selectedIndex again
     * defaults to 0.
     */
    data class LoadingJobs(val stubs: List<JobDetailStub>, val selectedIndex: Int = 0) :
        JobDetailResult()

    class LoadingDetail : JobDetailResult()
    data class LoadedDetail(val job: JobDetailModel) : JobDetailResult()
    data class LoadDetailError(val jobId: String) : JobDetailResult()

    class Navigated : JobDetailResult()
    class BoundJob : JobDetailResult()
    class SaveAttempted : JobDetailResult()
    /**
     * Save and unsave failures and successes carry the jobId they concern, while the attempt
     * results carry no data.
     */
    data class SaveFailed(val jobId: String) : JobDetailResult()
    data class SaveSucceeded(val jobId: String) : JobDetailResult()
    class UnsaveAttempted : JobDetailResult()
    data class UnsaveFailed(val jobId: String) : JobDetailResult()
    data class UnsaveSucceeded(val jobId: String) : JobDetailResult()
    class Shared : JobDetailResult()

    class ShowEmployerFeedbackForm : JobDetailResult()
    class HideEmployerFeedbackForm : JobDetailResult()

    data class ShowApply(val job: JobDetailModel) : JobDetailResult()
    data class ShowLogin(val reason: LoginReason) : JobDetailResult()
    data class ShowDetail(val id: String, val index: Int) : JobDetailResult()
}

/*
 * Defines the events the job detail screen feeds into its MVI flow as a sealed hierarchy, so a
 * `when` over them can cover every case. Some carry a job, ids or stubs; the rest are bare
 * signals.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.coreyhorn.mvpiframework.MVIEvent
import com.velvevel.jobseeker.models.jobs.JobDetailModel

sealed class JobDetailEvent: MVIEvent() {

    data class Apply(val job: JobDetailModel): JobDetailEvent()
    data class Save(val job: JobDetailModel): JobDetailEvent()
    class Share: JobDetailEvent()

    class GiveEmployerFeedback: JobDetailEvent()
    class CancelEmployerFeedback: JobDetailEvent()
    class SubmitEmployerFeedback: JobDetailEvent()
    data class UnSave(val job: JobDetailModel): JobDetailEvent()

    /**
     * Leaving out selectedIndex gives 0, the first entry of the list.
     */
    data class LoadIds(val jobIds: List<String>, val selectedIndex: Int = 0): JobDetailEvent()
    data class LoadJobs(val jobs: List<JobDetailStub>, val selectedIndex: Int = 0): JobDetailEvent()
    data class LoadJob(val job: JobDetailModel): JobDetailEvent()
    data class JobClick(val id: String, val index: Int): JobDetailEvent()

    /**
     * Plain classes compare by identity, so two instances are never equal.
     */
    class BoundJob: JobDetailEvent()
    class Navigated: JobDetailEvent()
}

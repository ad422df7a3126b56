/*
 * A navigation request for the job-detail screen: none, share, login with a reason, or apply. Only
 * Share accepts a null job.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.velvevel.jobseeker.models.jobs.JobDetailModel

sealed class NavState {
    class None : NavState()
    data class Share(val job: JobDetailModel?) : NavState()
    data class Login(val reason: LoginReason) : NavState()
    data class Apply(val job: JobDetailModel) : NavState()
}

package com.velvevel.jobseeker.app.authentication

import com.velvevel.jobseeker.models.jobseeker.JobSeeker

interface JobseekerAuthenticationCallback {
    fun success(jobseeker : JobSeeker)

    /**
     * The reason name and text are nullable, so a failure may lack them.
     */
    fun failure(exception: java.lang.Exception, reasonName: String?, reasonText: String?)
}

package com.velvevel.jobseeker.app.authentication

import com.velvevel.jobseeker.models.jobseeker.JobSeeker

interface JobseekerAuthenticationCallback {
    fun success(jobseeker : JobSeeker?)

    /**
     * All arguments are nullable, so a failure may lack any of them.
     */
    fun failure(exception: java.lang.Exception?, reasonName: String?, reasonText: String?)
}

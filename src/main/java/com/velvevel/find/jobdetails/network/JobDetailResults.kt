/*
 * Outcome of a job detail fetch, tagged with the requested id so it can be matched to its request;
 * Failure carries no error.
 */
package com.velvevel.find.jobdetails.network

import com.velvevel.jobseeker.models.jobs.JobDetailModel

sealed class JobDetailResults {
    abstract val id: String

    data class Success(override val id: String, val jobDetail: JobDetailModel) : JobDetailResults()
    data class Failure(override val id: String) : JobDetailResults()
}

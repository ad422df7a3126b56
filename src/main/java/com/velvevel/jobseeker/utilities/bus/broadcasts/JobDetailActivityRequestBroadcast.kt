/*
 * Immutable message pairing a job detail model with an integer position; not Serializable.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import com.velvevel.jobseeker.models.jobs.JobDetailModel

data class JobDetailActivityRequestBroadcast(val jobDetailModel: JobDetailModel, val position: Int)

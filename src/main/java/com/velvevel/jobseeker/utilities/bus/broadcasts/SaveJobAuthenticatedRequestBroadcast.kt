/*
 * Immutable message bundling an integer auth source, a saved flag and a job detail model; equality
 * compares all three.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import com.velvevel.jobseeker.models.jobs.JobDetailModel

data class SaveJobAuthenticatedRequestBroadcast(val authSource: Int,
                                                val isSaved: Boolean,
                                                val jobDetailModel: JobDetailModel)

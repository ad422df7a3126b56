/*
 * Immutable, Serializable message wrapping one job detail model; serializing succeeds only if that
 * model serializes.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import com.velvevel.jobseeker.models.jobs.JobDetailModel
import java.io.Serializable

data class MapRequestBroadcast(val jobDetailModel: JobDetailModel) : Serializable

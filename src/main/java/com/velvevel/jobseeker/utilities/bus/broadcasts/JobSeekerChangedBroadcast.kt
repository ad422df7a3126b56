/*
 * Immutable, Serializable message carrying a job seeker, which may be null.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import java.io.Serializable

data class JobSeekerChangedBroadcast(val jobSeeker: JobSeeker?) : Serializable

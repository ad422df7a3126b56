/*
 * Wraps a nullable JobSeeker as an event value, since RxJava streams reject null.
 */
package com.velvevel.worker.decorator

import com.velvevel.jobseeker.models.jobseeker.JobSeeker

data class ChangedJobSeeker(val seeker: JobSeeker?)

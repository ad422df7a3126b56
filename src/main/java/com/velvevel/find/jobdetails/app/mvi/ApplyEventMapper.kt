/*
 * Maps each unit emission to an Apply event carrying the job fixed at construction.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.velvevel.jobseeker.models.jobs.JobDetailModel

import io.reactivex.functions.Function

class ApplyEventMapper (private val job: JobDetailModel) : Function<Unit, JobDetailEvent.Apply> {
    override fun apply(unit: Unit) = JobDetailEvent.Apply(job)
}

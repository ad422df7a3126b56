/*
 * Retrofit declaration that fetches one job's details as an RxJava Observable, with the id in the
 * path and three query parameters.
 */
package com.velvevel.find.jobdetails.network

import com.velvevel.jobseeker.models.jobs.JobDetailModel

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface IJobDetailService {
    /**
     * Retrofit leaves a null jobSeekerId out of the query string.
     */
    @GET("/v1/jobs/{id}")
    fun fetchJobDetail(@Path("id") jobId: String,
                       @Query("expiredOk") expiredOk: Boolean,
                       @Query("simplehtml") simplehtml: Boolean,
                       @Query("jobSeekerId") jobSeekerId: String?): Observable<JobDetailModel>
}

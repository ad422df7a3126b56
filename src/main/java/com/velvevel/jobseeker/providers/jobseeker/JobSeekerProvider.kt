/*
 * Wraps four job-seeker HTTP endpoints as asynchronous Retrofit calls. Each public method gets a
 * service from getProvider, passes the auth token as the Authorization header and the id as the
 * path segment, then enqueues the Call so the result reaches the supplied Callback on completion.
 * No state is kept between calls.
 */
package com.velvevel.jobseeker.providers.jobseeker

import com.velvevel.Network
import com.velvevel.jobseeker.models.jobseeker.AuthTokenModel
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.models.jobseeker.PasswordResetModel
import com.velvevel.providers.IRetrofitProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Provider for obtaining Job Seekers Endpoints
 */
class JobSeekerProvider : IRetrofitProvider<JobSeekerProvider.IJobSeekerProvider> {

    /**
     * Retrofit proxy interface; the leading slash in each path resolves against the host root, not
     * any path in the base URL.
     */
    interface IJobSeekerProvider {
        @PUT("/v1/job-seekers/{jobSeekerId}")
        fun updateJobSeeker(@Header("Authorization") authorization: String, @Path("jobSeekerId") jobSeekerId: String, @Body body: JobSeeker): Call<Void>

        @GET("/v1/job-seekers/{jobSeekerId}")
        fun fetchJobSeeker(@Header("Authorization") authorization: String, @Path("jobSeekerId") jobSeekerId: String): Call<JobSeeker>

        /**
         * Returns no body, so the caller learns the outcome only from the response status.
         */
        @GET("/v1/job-seekers/{jobSeekerId}/authorize")
        fun authorizeJobSeeker(@Header("Authorization") authorization: String, @Path("jobSeekerId") jobSeekerId: String): Call<Void>

        /**
         * Sent as a PUT carrying the password model, and the response body is parsed as an
         * AuthTokenModel.
         */
        @PUT("/v1/job-seekers/{jobSeekerId}/change-password")
        fun resetJobSeekerPassword(@Header("Authorization") authorization: String, @Path("jobSeekerId") jobSeekerId: String, @Body passwordResetModel: PasswordResetModel): Call<AuthTokenModel>
    }

    fun fetchJobSeeker(authToken: String, jobSeekerId: String, callback: Callback<JobSeeker>) {
        getProvider().fetchJobSeeker(authToken, jobSeekerId).enqueue(callback)
    }

    fun updateJobSeeker(authToken: String, jobSeekerId: String, seeker: JobSeeker, callback: Callback<Void>) {
        getProvider().updateJobSeeker(authToken, jobSeekerId, seeker).enqueue(callback)
    }

    fun authorizeJobSeeker(authToken: String?, jobSeekerId: String, callback: Callback<Void>) {
        // A null token is sent as an empty header value instead of being passed through as null.
        getProvider().authorizeJobSeeker(authToken ?: "", jobSeekerId).enqueue(callback)
    }

    fun resetJobSeekerPassword(authToken: String, jobSeekerId: String, passwordResetModel: PasswordResetModel, callback: Callback<AuthTokenModel>) {
        getProvider().resetJobSeekerPassword(authToken, jobSeekerId, passwordResetModel).enqueue(callback)
    }

    /**
     * Builds a new proxy from the shared adapter on every call; nothing is cached here.
     */
    override fun getProvider(): IJobSeekerProvider {
        return Network.adapter.create(IJobSeekerProvider::class.java)
    }
}

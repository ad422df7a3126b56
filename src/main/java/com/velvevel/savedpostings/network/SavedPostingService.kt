/*
 * Implements the saved posting calls by forwarding each one to a Retrofit proxy built from the
 * private interface below, which maps them to a seeker's saved-jobs endpoints. The proxy is
 * created on first use from the shared Network adapter. Each method returns the proxy's Single or
 * Call unchanged, so subscribing or executing is left to the caller.
 */
package com.velvevel.savedpostings.network

import com.velvevel.Network
import com.velvevel.jobseeker.models.jobs.JobCollectionModel

import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class SavedPostingService : ISavedPostingService {

    /**
     * Lazy, so the Retrofit adapter is read only when the first request is made.
     */
    private val mpi by lazy { Network.adapter.create(SavedPostingMpi::class.java) }

    override fun savePosting(authToken: String, jobSeekerId: String, postingId: String) =
        mpi.savePosting(authToken, jobSeekerId, postingId)

    override fun deletePosting(authToken: String, jobSeekerId: String, postingId: String) =
        mpi.deletePosting(authToken, jobSeekerId, postingId)

    override fun fetchSavedPostingIds(authToken: String, jobSeekerId: String) =
        mpi.fetchSavedJobIds(authToken, jobSeekerId)

    override fun fetchSavedPostingIdsSync(authToken: String, jobSeekerId: String) =
        mpi.fetchSavedJobIdSync(authToken, jobSeekerId)

    override fun fetchSavedPostings(authToken: String, jobSeekerId: String, start: Int, num: Int) =
        mpi.fetchSavedJobs(authToken, jobSeekerId, start, num)

    private interface SavedPostingMpi {

        // Retrofit fills {seekerId} from jobSeekerId and appends postingId as a query parameter;
        // the response body is left untyped as Any.
        @POST("v1/job-seekers/{seekerId}/saved-jobs")
        fun savePosting(@Header("Authorization") authToken: String,
                        @Path("seekerId") jobSeekerId: String,
                        @Query("postingId") postingId: String): Single<Any>

        @DELETE("v1/job-seekers/{seekerId}/saved-jobs")
        fun deletePosting(@Header("Authorization") authToken: String,
                          @Path("seekerId") jobSeekerId: String,
                          @Query("postingId") postingId: String): Single<Any>

        @GET("/v1/job-seekers/{seekerId}/saved-jobs/list")
        fun fetchSavedJobIdSync(@Header("Authorization") authorization: String,
                                @Path("seekerId") jobSeekerId: String): Call<PostingIdCollection>

        @GET("/v1/job-seekers/{seekerId}/saved-jobs/list")
        fun fetchSavedJobIds(@Header("Authorization") authorization: String,
                             @Path("seekerId") jobSeekerId: String): Single<PostingIdCollection>

        // start and num are sent as query parameters, and the response body is parsed into a
        // JobCollectionModel.
        @GET("/v1/job-seekers/{jobSeekerId}/saved-jobs")
        fun fetchSavedJobs(@Header("Authorization") authorization: String,
                           @Path("jobSeekerId") jobSeekerId: String,
                           @Query("start") start: Int,
                           @Query("num") num: Int): Single<JobCollectionModel>

    }

}

/*
 * Declares the remote calls for saving, deleting and listing a job seeker's saved postings, each
 * taking an auth token and seeker id; results come back as RxJava Singles, except one Retrofit
 * Call that the caller executes or enqueues itself.
 */
package com.velvevel.savedpostings.network

import com.velvevel.jobseeker.models.jobs.JobCollectionModel

import io.reactivex.Single

import retrofit2.Call

interface ISavedPostingService {

    fun savePosting(authToken: String, jobSeekerId: String, postingId: String): Single<Any>

    fun deletePosting(authToken: String, jobSeekerId: String, postingId: String): Single<Any>

    fun fetchSavedPostingIds(authToken: String, jobSeekerId: String): Single<PostingIdCollection>

    fun fetchSavedPostingIdsSync(authToken: String, jobSeekerId: String): Call<PostingIdCollection>

    fun fetchSavedPostings(authToken: String, jobSeekerId: String, start: Int, num: Int): Single<JobCollectionModel>

}

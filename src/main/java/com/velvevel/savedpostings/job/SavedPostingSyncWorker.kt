/*
 * WorkManager job that synchronously fetches the saved-posting ids, using the token and id from
 * its input data, and hands them to the coordinator. A failed response or an exception asks
 * WorkManager to retry.
 */
package com.velvevel.savedpostings.job

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velvevel.Services

class SavedPostingSyncWorker(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val authToken = inputData.getString(AUTH_TOKEN) ?: ""
        val jobSeekerId = inputData.getString(JOBSEEKER_ID) ?: ""

        // give up after three retries
        if (runAttemptCount > 3) {
            return Result.failure()
        }

        return try {
            val res = Services.savedPostingService.fetchSavedPostingIdsSync(authToken, jobSeekerId).execute()

            if (res.isSuccessful) {
                Services.savedPostingCoordinator.setPostingIdList(res.body()!!.postingIdList)
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }

}

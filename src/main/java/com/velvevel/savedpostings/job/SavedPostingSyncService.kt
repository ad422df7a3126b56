/*
 * Schedules a one-off WorkManager job that refreshes the saved-posting id cache in the background,
 * passing the cached seeker's token and id as input data. Any earlier job with the same tag is
 * cancelled first, so a new sync replaces a queued one instead of stacking beside it.
 */
package com.velvevel.savedpostings.job

import android.app.Application

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker

class SavedPostingSyncService : ISavedPostingSyncService {
    override fun syncSavedJobs(application: Application) {
        // uses the cached job seeker
        val seeker = Services.jobSeekerService.getCachedJobSeeker(application)

        // With no cached seeker, nothing is cancelled and nothing is scheduled.
        seeker?.let {
            val workManager = WorkManager.getInstance(application)
            workManager.cancelAllWorkByTag(SAVED_POSTING_SYNC_WORKER)

            val workRequest = OneTimeWorkRequest.Builder(SavedPostingSyncWorker::class.java)
                    .addTag(SAVED_POSTING_SYNC_WORKER)
                    .setInputData(createInputData(seeker))
                    .build()
            workManager.enqueue(workRequest)
        }
    }

    override fun cancelPendingSyncs(application: Application) {
        WorkManager.getInstance(application).cancelAllWorkByTag(SAVED_POSTING_SYNC_WORKER)
    }

    /**
     * These keys must match the ones the worker reads, or the worker gets no credentials.
     */
    private fun createInputData(jobSeeker: JobSeeker): Data {
        return Data.Builder()
                .putString(AUTH_TOKEN, jobSeeker.authToken)
                .putString(JOBSEEKER_ID, jobSeeker.jobSeekerId)
                .build()
    }
}

/*
 * Starts or cancels background refreshes of the saved-posting ids.
 */
package com.velvevel.savedpostings.job

import android.app.Application

interface ISavedPostingSyncService {
    fun syncSavedJobs(application: Application)
    fun cancelPendingSyncs(application: Application)
}

/*
 * Starts a saved-job sync on each ON_START and cancels pending syncs on each ON_STOP of whatever
 * lifecycle it observes, passing the held Application to the shared sync service both times.
 */
package com.velvevel.find.app

import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.velvevel.Services

class FindAppObserver(val application: Application) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        Services.savedPostingSyncService.syncSavedJobs(application)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Services.savedPostingSyncService.cancelPendingSyncs(application)
    }
}

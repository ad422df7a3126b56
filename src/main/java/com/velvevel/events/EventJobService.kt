package com.velvevel.events

import android.app.job.JobParameters
import android.app.job.JobService

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.network.EventTrackingBulkRequest
import com.velvevel.events.network.EventTrackingInfoDetail

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Named

import timber.log.Timber

/**
 * Uploads everything queued when the job scheduled by EventHandler runs.
 */
class EventJobService : JobService() {
    @Inject
    @field:Named("Debugging")
    @JvmField
    var mDebugging: Boolean = false

    var disposable = CompositeDisposable()

    /**
     * Drains the whole queue into one bulk request; an empty queue sends nothing.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        val events = Services.legacyEventTrackingQueueService.dequeueEvents()
        if (events.isNotEmpty()) {
            // The source list is kept so the same events can be re-queued if the send fails.
            val eventDetails = events.map(this::toDetail)
            Services.eventHandler.sendEvents(EventTrackingBulkRequest(eventDetails))
                    // The POST answers no body (a null Void item), so its completion stands for the sent batch
                    .ignoreElements()
                    // A send cancelled by onStopJob puts its events back too
                    .doOnDispose { Services.legacyEventTrackingQueueService.queueEvents(events) }
                    .subscribe({
                        Timber.d("Sent %d events", events.size)
                        // Each sent event is logged as the JSON of its detail.
                        for (event in events) {
                            Timber.d("Event: %s", Network.GSON.toJson(toDetail(event)))
                        }
                        jobFinished(params, false)
                    })
                    // On failure, put the events back so a later job can send them
                    { e -> Services.legacyEventTrackingQueueService.queueEvents(events); jobFinished(params, false) }
                    .disposeWith(disposable)
        }
        // True while the send is in flight: the job ends with jobFinished once it completes.
        return events.isNotEmpty()
    }

    /**
     * Clears the tracked subscriptions, cancelling a send still in flight and re-queueing its
     * events; false asks the system not to retry this job.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        disposable.clear()
        return false
    }

    /**
     * Copies fields one to one, except browser, which is always the fixed app-version string
     * whatever the input holds.
     */
    private fun toDetail(eventTrackingInfo: EventTrackingInfo): EventTrackingInfoDetail {
        val detail = EventTrackingInfoDetail()
        detail.testGroup = eventTrackingInfo.testGroup
        detail.browser = "MobileAppVersion:6.5.9"
        detail.eventNote = eventTrackingInfo.eventNote
        detail.eventType = eventTrackingInfo.eventType
        detail.fieldSelected = eventTrackingInfo.fieldSelected
        detail.itemNumber = eventTrackingInfo.itemNumber
        detail.jobSeekerId = eventTrackingInfo.jobSeekerId
        detail.lastKnownJobSeekerId = eventTrackingInfo.lastKnownJobSeekerId
        detail.locationId = eventTrackingInfo.locationId
        detail.os = eventTrackingInfo.os
        detail.pageNumber = eventTrackingInfo.pageNumber
        detail.placement = eventTrackingInfo.placement
        detail.postingId = eventTrackingInfo.postingId
        detail.value = eventTrackingInfo.value
        detail.target = eventTrackingInfo.target
        detail.rule = eventTrackingInfo.rule
        detail.queryString = eventTrackingInfo.queryString
        detail.refCode = eventTrackingInfo.refCode
        detail.requiredLogin = eventTrackingInfo.requiredLogin
        detail.requiredRegistration = eventTrackingInfo.requiredRegistration
        detail.sendToElasticSearch = eventTrackingInfo.sendToElasticSearch
        detail.sendToSplunk = eventTrackingInfo.sendToSplunk
        detail.sendToStatsD = eventTrackingInfo.sendToStatsD
        detail.sendToWarehouse = eventTrackingInfo.sendToWarehouse
        detail.sessionId = eventTrackingInfo.sessionId
        detail.source = eventTrackingInfo.source
        detail.testGroup = eventTrackingInfo.testGroup
        detail.userGuid = eventTrackingInfo.userGuid
        detail.quantity = eventTrackingInfo.quantity
        detail.eventTime = eventTrackingInfo.eventTime
        return detail
    }

    companion object {
        /**
         * Shared with EventHandler so every schedule call targets the same pending job.
         */
        var EVENT_JOB_ID = 100
            private set
    }

}

/*
 * Records tracking events and sends them in bulk. logEvent stamps each event with its timestamp,
 * queues it and schedules a deferred job. sendEvents posts a batch through a Retrofit service
 * built once at construction. EventJobService, run by that job, drains the same queue and calls
 * sendEvents, re-queueing the events if sending fails.
 */
package com.velvevel.events

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.events.entities.IEventTrackable
import com.velvevel.events.network.EventTrackingBulkRequest

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import retrofit2.http.Body
import retrofit2.http.POST

class EventHandler(private val context: Context) : IEventHandler {
    private val mEventNetworkService: IEventNetworkService

    init {
        val retrofit = Network.adapter
        mEventNetworkService = retrofit.create<IEventNetworkService>(IEventNetworkService::class.java)
    }

    override fun logEvent(event: IEventTrackable) {
        val eventTrackingInfo = event.eventTrackingInfo
        eventTrackingInfo.eventTime = event.timestamp

        Services.legacyEventTrackingQueueService.queueEvent(eventTrackingInfo)

        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val componentName = ComponentName(context, EventJobService::class.java.name)
        // Reusing one job ID replaces any pending job, so events logged close together go out as
        // one batch; the job waits at least 30 s and runs by 35 s even without a network.
        val builder = JobInfo.Builder(EventJobService.EVENT_JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(EVENT_DELAY_MILLIS)
                .setOverrideDeadline(OVERRIDE_DEADLINE)

        jobScheduler.schedule(builder.build())

    }

    /**
     * subscribeOn(io) moves the POST off the caller's thread; nothing is sent until the result is
     * subscribed.
     */
    override fun sendEvents(eventRequest: EventTrackingBulkRequest): Observable<Void> {
        return mEventNetworkService.sendBulkEvents(eventRequest)
                .subscribeOn(Schedulers.io())
    }

    private interface IEventNetworkService {
        @POST("v1/events/bulk")
        fun sendBulkEvents(@Body events: EventTrackingBulkRequest): Observable<Void>
    }

    companion object {

        private var EVENT_DELAY_MILLIS: Long = 30000
        private var OVERRIDE_DEADLINE: Long = 35000
    }
}

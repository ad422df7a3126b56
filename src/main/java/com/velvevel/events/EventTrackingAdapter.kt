/*
 * Stores each tracking event's info through the queue service, stamped with the event's own
 * timestamp. It then asks JobScheduler to run the job service between 30 and 35 seconds later, on
 * any network.
 */
package com.velvevel.events

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import com.velvevel.events.data.IEventTrackingQueueService
import com.velvevel.events.entities.IEventTrackable

class EventTrackingAdapter(
        private val context: Context,
        private val eventQueueService: IEventTrackingQueueService,
        private val jobServiceComponent: ComponentName
) : IEventAdapter<IEventTrackable> {
    override fun process(event: IEventTrackable) {
        val eventTrackingInfo = event.eventTrackingInfo
        // The event's timestamp is copied onto the info before queueing, so the stored record
        // carries it.
        eventTrackingInfo.eventTime = event.timestamp
        eventQueueService.queueEvent(eventTrackingInfo)

        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Every call reuses the same job ID, so scheduling replaces any pending job with that ID,
        // and each new event restarts the 30-second wait.
        scheduler.schedule(JobInfo.Builder(EventJobService.EVENT_JOB_ID, jobServiceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(EVENT_DELAY_MILLIS)
                .setOverrideDeadline(OVERRIDE_DEADLINE)
                .build())
    }

    companion object {

        // Minimum delay of 30 seconds before the job may run
        private val EVENT_DELAY_MILLIS = 30 * 1000L

        // The job runs at the latest after 35 seconds
        private val OVERRIDE_DEADLINE = (30 + 5) * 1000L
    }
}

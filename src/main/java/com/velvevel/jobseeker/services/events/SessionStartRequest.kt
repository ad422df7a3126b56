/*
 * Sends a bare session-start tracking request that sets only the event type, with no placement, no
 * ids and no second request.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

class SessionStartRequest:BaseEvent() {
    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.eventType = "Session Start"
        EventService.processEvent(context, request, null)
    }
}

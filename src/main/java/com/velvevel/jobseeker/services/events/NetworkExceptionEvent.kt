/*
 * Logs a network failure as a Network Exception tracking event, with a placement and an optional
 * note.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class NetworkExceptionEvent (
        var placement: String,
        var note: String? = ""
) : BaseEvent() {

    override fun process(context: Context?) {
        AsyncEventTrackingRequest().apply {
            this.eventType = "Network Exception"
            this.placement = this@NetworkExceptionEvent.placement
            this.eventNote = note
            // Each event gets a new random UUID as its session event id, unique per event.
            this.sessionEventId = UUID.randomUUID().toString()
        }.run {
            // Sends with a null context regardless of the one passed in.
            EventService.processEvent(null, this, null)
        }
    }
}

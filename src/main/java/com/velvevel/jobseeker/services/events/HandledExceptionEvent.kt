/*
 * Logs a caught exception as a Handled Exception tracking event, with a placement and an optional
 * note.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class HandledExceptionEvent (
        var placement: String,
        var note: String? = ""
) : BaseEvent() {

    override fun process(context: Context?) {
        AsyncEventTrackingRequest().apply {
            this.eventType = "Handled Exception"
            this.placement = this@HandledExceptionEvent.placement
            this.eventNote = note
            // A fresh random UUID each time, so no two of these events share a session event id.
            this.sessionEventId = UUID.randomUUID().toString()
        }.run {
            EventService.processEvent(null, this, null)
        }
    }
}

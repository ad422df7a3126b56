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
            this.setEventType("Handled Exception")
            this.setPlacement(placement)
            this.setEventNote(note)
            // Each event gets a fresh random ID, so repeated identical exceptions still carry
            // distinct IDs.
            this.setSessionEventId(UUID.randomUUID().toString())
        }.run {
            EventService.processEvent(null, this, null)
        }
    }
}

package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class NetworkExceptionEvent (
        var placement: String,
        var note: String? = ""
) : BaseEvent() {

    /**
     * Same shape as HandledExceptionEvent, told apart only by the "Network Exception" event type.
     * The note defaults to an empty string.
     */
    override fun process(context: Context?) {
        AsyncEventTrackingRequest().apply {
            this.setEventType("Network Exception")
            this.setPlacement(placement)
            this.setEventNote(note)
            this.setSessionEventId(UUID.randomUUID().toString())
        }.run {
            EventService.processEvent(null, this, null)
        }
    }
}

package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class TapEvent(var placement: String, var tapPlacement: String, var postingId: String? = null) : BaseEvent() {

    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.setEventType("User Tap")
        request.setPlacement(placement)
        request.setEventNote(tapPlacement)
        // The posting id is set only when present, so a null leaves the field untouched.
        postingId?.let{postingId ->
            request.setPostingId(postingId)
        }
        // Each call gets a fresh session event id.
        request.setSessionEventId(UUID.randomUUID().toString())
        EventService.processEvent(context, request, null)
    }
}

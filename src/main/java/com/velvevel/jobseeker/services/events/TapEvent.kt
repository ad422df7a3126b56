/*
 * Records a user tap, putting the screen in placement and the tapped element in eventNote. Each
 * process call gets a new random session event id.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class TapEvent(var placement: String, var tapPlacement: String, var postingId: String? = null) : BaseEvent() {

    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.eventType = "User Tap"
        request.placement = placement
        request.eventNote = tapPlacement
        // The posting id is set only when one is given; otherwise the request's postingId is left
        // untouched.
        postingId?.let{postingId ->
            request.postingId = postingId
        }
        request.sessionEventId = UUID.randomUUID().toString()
        EventService.processEvent(context, request, null)
    }
}

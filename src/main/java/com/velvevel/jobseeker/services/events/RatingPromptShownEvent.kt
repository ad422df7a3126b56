/*
 * Records that a rating prompt was shown at a placement. Unlike the tap and callback events, the
 * session event id comes from the caller rather than from a fresh random value.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

class RatingPromptShownEvent(var placement: String, val sessionEventId: String):BaseEvent() {
    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.eventType = "Rating Prompt Shown"
        request.placement = placement
        request.sessionEventId = sessionEventId
        EventService.processEvent(context, request, null)
    }
}

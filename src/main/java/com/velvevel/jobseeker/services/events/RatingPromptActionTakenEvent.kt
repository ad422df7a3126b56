/*
 * Records what the user did with a rating prompt. The rating and any feedback are packed into one
 * note, and the action and any button text are packed into the value.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

class RatingPromptActionTakenEvent(var placement: String, val actionTaken: ActionTaken, val buttonText: String, val sessionEventId: String, val rating: Float, val feedbackText: String = ""):BaseEvent() {
    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.eventType = "Rating Prompt Action Taken"
        request.placement = placement
        // For example, rating 4.0 with feedback "Great" gives "4.0 - Great", and blank feedback
        // leaves just "4.0".
        request.eventNote = "$rating${if(feedbackText.isBlank()) "" else " - $feedbackText"}"
        request.value = "$actionTaken${if(buttonText.isBlank()) "" else " - $buttonText"}"
        request.sessionEventId = sessionEventId
        EventService.processEvent(context, request, null)
    }
}

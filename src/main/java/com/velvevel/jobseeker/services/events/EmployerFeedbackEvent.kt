/*
 * Reports a job seeker's feedback on a posting as a Posting Feedback tracking event, with no
 * Omniture request.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

data class EmployerFeedbackEvent(
        val postingId: String,
        val placement: String,
        val sessionId: String?,
        val sessionEventId: String,
        val text: String?,
        val jobSeekerId: String?,
        val selectedValue: String?
) : BaseEvent() {

    override fun process(context: Context?) {
        // The free text goes into eventNote and the chosen option into value; sessionId and
        // jobSeekerId may be null and are passed through as given.
        AsyncEventTrackingRequest().apply {
            this.eventType = "Posting Feedback"
            this.placement = this@EmployerFeedbackEvent.placement
            this.postingId = this@EmployerFeedbackEvent.postingId
            this.jobSeekerId = this@EmployerFeedbackEvent.jobSeekerId
            this.sessionId = this@EmployerFeedbackEvent.sessionId
            this.sessionEventId = this@EmployerFeedbackEvent.sessionEventId
            this.eventNote = text
            this.value = selectedValue
        }.run {
            // Forwards the received context, which may be null.
            EventService.processEvent(context, this, null)
        }
    }
}

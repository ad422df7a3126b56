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

    /**
     * Sends one "Posting Feedback" tracking request and no Omniture request. Nullable fields are
     * passed through unchanged.
     */
    override fun process(context: Context?) {
        AsyncEventTrackingRequest().apply {
            this.setEventType("Posting Feedback")
            this.setPlacement(placement)
            this.setPostingId(postingId)
            this.setJobSeekerId(jobSeekerId)
            this.setSessionId(sessionId)
            this.setSessionEventId(sessionEventId)
            this.setEventNote(text)
            this.setValue(selectedValue)
        }.run {
            // Unlike the exception events, this forwards the caller's context.
            EventService.processEvent(context, this, null)
        }
    }
}

/*
 * Reports a failed login twice, as a Login Fail tracking event and as an Omniture LOGIN_FAILURE
 * event, with both sent together through EventService.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.Services
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest

data class LoginFailureEvent(
        val accountType: String?,
        val reasonName: String?,
        val reasonText: String?
) : BaseEvent() {

    override fun process(context: Context) {
        val asyncEventTrackingRequest = AsyncEventTrackingRequest()
        val jobSeekerOmnitureRequest = AsyncOmnitureEventRequest()
        with(asyncEventTrackingRequest) {
            this.entityType = accountType
            // The session's event intent serves as placement here and as the INTENT data on the
            // Omniture request.
            this.placement = Services.sessionService.getEventIntent(context)
            // Reason name and text go only to the tracking request; the Omniture request carries
            // just account type and intent.
            this.value = reasonName
            this.eventNote = reasonText
            this.eventType = "Login Fail"
        }

        with(jobSeekerOmnitureRequest) {
            this.setEventType(OmnitureEventType.LOGIN_FAILURE.toString())
            this.setEventData(
                OmnitureEventData.ACCOUNT_TYPE,
                accountType
            )
            this.setEventData(
                OmnitureEventData.INTENT,
                Services.sessionService.getEventIntent(context)
            )
        }

        EventService.processEvent(context, asyncEventTrackingRequest, jobSeekerOmnitureRequest)
    }
}

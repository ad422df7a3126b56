/*
 * Reports a failed account creation to two sinks in one processEvent call. The tracking request
 * carries the account type, reason name and reason text, and the Omniture request carries the
 * account type and the session's event intent. Because this is a data class, instances with equal
 * fields compare equal.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.Services
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest

data class RegistrationFailureEvent(val accountType:String, val reasonName:String?, val reasonText:String?): BaseEvent() {
    override fun process(context: Context) {
        val eventRequest = AsyncEventTrackingRequest()
        eventRequest.entityType = accountType
        // Both requests read the intent from the session service, each with its own call.
        eventRequest.placement = Services.sessionService.getEventIntent(context)
        eventRequest.eventType = "Profile Create Fail"
        eventRequest.value = reasonName
        eventRequest.eventNote = reasonText

        val omnitureEventRequest = AsyncOmnitureEventRequest()
        omnitureEventRequest.setEventType(OmnitureEventType.REGISTRATION_FAILURE.toString())
        omnitureEventRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, accountType)
        omnitureEventRequest.setEventData(OmnitureEventData.INTENT, Services.sessionService.getEventIntent(context))

        EventService.processEvent(context, eventRequest, omnitureEventRequest)
    }
}

/*
 * Records that a web callback was invoked, storing its type in eventNote and attaching the posting
 * id only when one is present.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class WebCallbackEvent(var callbackType: String, var postingId:String?) : BaseEvent() {
    override fun process(context: Context) {
        val request = AsyncEventTrackingRequest()
        request.eventType = "Web Callback Invoked"
        request.eventNote = callbackType
        postingId?.let{postingId ->
            request.postingId = postingId
        }
        // A fresh random id on each call means every invocation is tracked as its own session
        // event.
        request.sessionEventId = UUID.randomUUID().toString()
        EventService.processEvent(context, request, null)
    }
}

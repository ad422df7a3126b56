/*
 * Sends one tracking request whose event type and placement are both chosen by the caller, so this
 * one class serves several kinds of event.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest

import java.util.UUID

class PactSafeEvent : BaseEvent {
    val eventType:String
    val placement:String

    constructor(eventType:String, placement:String) {
        this.eventType = eventType
        this.placement = placement
    }

    override fun process(context:Context) {
        val pactSafeRequest = AsyncEventTrackingRequest()
        pactSafeRequest.eventType = eventType
        pactSafeRequest.placement = placement
        // A new random id is made on each call, so processing the same instance twice yields two
        // distinct session events.
        pactSafeRequest.sessionEventId = UUID.randomUUID().toString()
        EventService.processEvent(context, pactSafeRequest, null)
    }
}

/*
 * Records an application resume as a tracking event. The constructor captures the application's
 * age and status strings, and setEventDetails copies them into the tracking info it is given,
 * along with a fixed event type.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class ApplicationResumeEvent(eventContext: EventContext,
                             private val applicationAge: String,
                             private val applicationStatus: String)
    : EventBase(eventContext), IEventTrackable {

    /**
     * The status goes into the note field and the age into the value field, both unchanged;
     * tracking fields not assigned here keep whatever the info already holds.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = APPLICATION_RESUME_EVENT_TYPE
        info.eventNote = applicationStatus
        info.value = applicationAge
    }

    companion object {
        private const val APPLICATION_RESUME_EVENT_TYPE = "ApplicationResume"
    }
}

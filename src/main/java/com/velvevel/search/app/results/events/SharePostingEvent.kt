package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

/**
 * Event for sharing postings.
 */
class SharePostingEvent
/**
 * Constructor for the SharePostingEvent.
 *
 * @param postingId the posting id that was shared.
 * @param shareApp  the app that was shared with.
 */
(eventContext: EventContext, private val postingId: String, private val shareApp: String) : EventBase(eventContext), IEventTrackable {

    // The receiving app's name goes into placement. The posting id is always set, since both
    // constructor values are non-null.
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
        info.postingId = postingId
        info.placement = shareApp
    }

    companion object {
        private var EVENT_TYPE: String = "Share Job"
    }
}

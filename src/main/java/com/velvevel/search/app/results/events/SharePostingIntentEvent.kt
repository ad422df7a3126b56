package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

/**
 * Event for when the share button is clicked.
 */
class SharePostingIntentEvent
/**
 * Constructor for the SharePostingIntentEvent.
 *
 * @param postingId the posting id for this share intent.
 */
(eventContext: EventContext, private val postingId: String?) : EventBase(eventContext), IEventTrackable {

    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
        // A null posting id is skipped rather than assigned, so info.postingId keeps whatever
        // value it held before this call.
        if (postingId != null) {
            info.postingId = postingId
        }
    }

    companion object {
        private var EVENT_TYPE: String = "Share Job Intent"
    }
}

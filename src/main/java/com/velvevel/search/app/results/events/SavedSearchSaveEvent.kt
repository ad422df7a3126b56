/*
 * Tracks saving a search, writing a fixed event type and the saved search's id as the value; both
 * the context and the id may be null here.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class SavedSearchSaveEvent(eventContext: EventContext?,
                           private val mSavedSearchId: String?
)
    : EventBase(eventContext), IEventTrackable {

    /**
     * A null id is copied through, leaving the value field null.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
        info.value = mSavedSearchId
    }

    companion object {
        private const val EVENT_TYPE = "SavedSearchSave"
    }
}

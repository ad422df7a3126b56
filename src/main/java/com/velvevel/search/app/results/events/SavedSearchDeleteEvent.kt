/*
 * Tracks deletion of a saved search, writing a fixed event type and the deleted search's id as the
 * value; here the id cannot be null, unlike in SavedSearchSaveEvent.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class SavedSearchDeleteEvent(eventContext: EventContext,
                             private val mSavedSearchId: String)
    : EventBase(eventContext), IEventTrackable {

    /**
     * The id is copied unchanged into the value field, and no other tracking field apart from the
     * type is touched.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
        info.value = mSavedSearchId
    }

    companion object {
        private const val EVENT_TYPE = "SavedSearchDelete"
    }
}

/*
 * Tracks a filter reset action that carries no data of its own: setEventDetails writes only a
 * fixed event type and leaves every other tracking field untouched.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class FilterResetEvent(eventContext: EventContext) : EventBase(eventContext), IEventTrackable {

    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
    }

    companion object {
        private const val EVENT_TYPE = "FilterReset"
    }
}

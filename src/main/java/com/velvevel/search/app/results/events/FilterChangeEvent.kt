/*
 * Base for filter-change tracking events: it sets the common event type, and subclasses such as
 * DistanceFilterChangeEvent call it through super before adding their own placement and value.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

abstract class FilterChangeEvent(eventContext: EventContext) : EventBase(eventContext), IEventTrackable {

    /**
     * Only the event type is written, so a subclass that skips the super call leaves the type
     * unset.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = FILTER_CHANGE_EVENT_TYPE
    }

    companion object {
        /**
         * Protected so subclasses share one type string.
         */
        protected const val FILTER_CHANGE_EVENT_TYPE = "FilterChange"
    }
}

/*
 * Tracks a change made through the filter bar, writing the kind of filter changed as the placement
 * and its value as the value; unlike the filter-change subclasses, it sets its own event type
 * directly.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class FilterBarChangeEvent(eventContext: EventContext,
                           private val filterTypeChanged: String,
                           private val filterValue: String,
                           private val filterEnabled: Boolean? = null
)
    : EventBase(eventContext), IEventTrackable {

    /**
     * filterEnabled defaults to null, so callers that omit it leave the selected flag null in the
     * tracking info.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = "FilterBarChange"
        info.placement = filterTypeChanged
        info.value = filterValue
        info.fieldSelected = filterEnabled
    }

    /**
     * Public, unlike the other constants in these events, so code outside this class can refer to
     * it.
     */
    companion object {
        const val ONE_CLICK_FILTER_TYPE = "1-Click"
    }
}

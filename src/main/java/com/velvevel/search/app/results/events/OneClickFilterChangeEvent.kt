/*
 * Reports a toggle of the one-click filter as a filter-change event, with a fixed placement and a
 * non-null selected flag; the value field is not set.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo

class OneClickFilterChangeEvent(eventContext: EventContext,
                                private val mSelected: Boolean
) : FilterChangeEvent(eventContext) {

    /**
     * The parent supplies the event type; only the placement and the selection are added here.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        super.setEventDetails(info)
        info.placement = ONE_CLICK_PLACEMENT
        info.fieldSelected = mSelected
    }

    companion object {
        private const val ONE_CLICK_PLACEMENT = "1-click"
    }
}

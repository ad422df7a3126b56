/*
 * Reports a change of the distance filter as a filter-change event, filling the tracking info with
 * the shared filter event type, a fixed distance placement and the distance.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo

class DistanceFilterChangeEvent(eventContext: EventContext,
                                private val mDistance: Int)
    : FilterChangeEvent(eventContext) {

    /**
     * The parent call supplies the event type, which this method does not set itself; the distance
     * is written as decimal text, so 25 becomes "25".
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        super.setEventDetails(info)
        info.placement = DISTANCE_FILTER_PLACEMENT
        info.value = mDistance.toString()
    }

    companion object {
        private const val DISTANCE_FILTER_PLACEMENT = "Distance"
    }
}

/*
 * Reports a change of sort order as a filter-change event, with a fixed sort-by placement and the
 * chosen sort value passed through unchanged.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo

class SortByChangeEvent(eventContext: EventContext,
                        private val mSortByValue: String)
    : FilterChangeEvent(eventContext) {

    /**
     * The super call sets the shared filter-change event type, which this override does not set
     * itself.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        super.setEventDetails(info)
        info.placement = SORT_BY_FILTER_PLACEMENT
        info.value = mSortByValue
    }

    companion object {
        private const val SORT_BY_FILTER_PLACEMENT = "sortby"
    }
}

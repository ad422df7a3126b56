/*
 * Reports a facet selection change as a filter-change event: the facet name becomes the placement,
 * the chosen facet item the value, and the selected flag is passed through.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo

class FacetChangeEvent(eventContext: EventContext,
                       private val mFacet: String?,
                       private val mFacetItem: String?,
                       private val mSelected: Boolean?) : FilterChangeEvent(eventContext) {

    /**
     * All three fields are nullable and copied as they are, so a null facet, item or flag is
     * written into the tracking info as null.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        super.setEventDetails(info)
        info.placement = mFacet
        info.value = mFacetItem
        info.fieldSelected = mSelected
    }
}

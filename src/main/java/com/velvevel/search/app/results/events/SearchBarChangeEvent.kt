/*
 * Tracks a change made in the search bar: the placement, the filter value and the optional enabled
 * flag go to their matching fields, while the integer position is stored as text in the note
 * field.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class SearchBarChangeEvent(eventContext: EventContext,
                           private val placement: String,
                           private val position: Int,
                           private val filterValue: String,
                           private val filterEnabled: Boolean? = null
)
    : EventBase(eventContext), IEventTrackable {

    /**
     * The position is converted with toString, so position 3 gives a note of "3"; filterEnabled
     * defaults to null when omitted.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = "SearchBarChange"
        info.placement = placement
        info.eventNote = position.toString()
        info.value = filterValue
        info.fieldSelected = filterEnabled
    }
}

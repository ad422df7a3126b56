/*
 * Tracks an intent to save a posting. The constructor takes the posting id, the place in the app
 * the save came from and an optional list position, and setEventDetails maps these onto the
 * tracking info.
 */
package com.velvevel.search.app.results.events

import com.velvevel.events.entities.EventBase
import com.velvevel.events.entities.EventContext
import com.velvevel.events.entities.EventTrackingInfo
import com.velvevel.events.entities.IEventTrackable

class SavePostingIntentEvent(eventContext: EventContext,
                             private val mPostingId: String,
                             private val mSavePostingIntentSource: SavePostingIntentSource,
                             private val mPosition: Int?)
    : EventBase(eventContext), IEventTrackable {

    /**
     * The source enum is turned into its display label for the placement, so JOB_DETAIL gives "Job
     * Detail"; a null position leaves the item number null.
     */
    override fun setEventDetails(info: EventTrackingInfo) {
        info.eventType = EVENT_TYPE
        info.postingId = mPostingId
        info.placement = mSavePostingIntentSource.getSourceValue()
        info.itemNumber = mPosition
    }

    /**
     * Each constant carries the placement text written by setEventDetails, so renaming a constant
     * leaves the tracked value unchanged but editing its string changes it.
     */
    enum class SavePostingIntentSource constructor(private val placementName: String) {
        MAP("Map"),
        LIST("List"),
        JOB_DETAIL("Job Detail"),
        DAILY_JOBS("Daily Jobs"),
        AFTER_APPLY("After Apply");
        fun getSourceValue(): String {
            return this.placementName
        }
    }

    companion object {
        private const val EVENT_TYPE = "SaveJobIntent"
    }
}

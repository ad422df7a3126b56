/*
 * Reports a promoted posting at a list position as a tracking request and links it to the search
 * that produced it by passing searchId as the parent session event id.
 */
package com.velvevel.jobseeker.services.events

import android.content.Context

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest
import com.velvevel.jobseeker.models.jobs.JobDetailModel

class PromotedPostingImpression
    (var placement:String?,
    val jobDetailModel: JobDetailModel,
     val position: Int,
     val sessionEventId:String?,
     val searchId: String?,
     val url:String?): BaseEvent() {

    override fun process(context: Context) {
        val itemRequest = AsyncEventTrackingRequest()
        //item number is the position wrapped into 1..20
        var itemnumber = position % 20
        itemnumber = if (itemnumber < 0) 20 + itemnumber else itemnumber

        itemRequest.itemNumber = itemnumber + 1
        itemRequest.eventType = "Promoted Posting Detail Click"
        itemRequest.placement = placement
        itemRequest.postingId = jobDetailModel.id
        itemRequest.sessionEventId = sessionEventId
        itemRequest.sessionParentEventId = searchId
        itemRequest.url = url
        EventService.processEvent(context, itemRequest, null)
    }
}

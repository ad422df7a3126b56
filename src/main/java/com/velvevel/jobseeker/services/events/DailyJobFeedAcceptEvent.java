/*
 * Records acceptance of the daily job feed as a "Daily Job Feed Accept" tracking request linked to
 * a parent session event, plus an Omniture DAILY_JOB_FEED_ACCEPT request, and passes both to
 * EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class DailyJobFeedAcceptEvent extends BaseEvent {

    private String parentSessionEventId;

    public DailyJobFeedAcceptEvent(String parentSessionEventId) {
        this.parentSessionEventId = parentSessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType("Daily Job Feed Accept");
        // Only the parent id is set; this event is given no session event id of its own.
        trackingRequest.setSessionParentEventId(parentSessionEventId);
        //endregion

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.DAILY_JOB_FEED_ACCEPT));

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}

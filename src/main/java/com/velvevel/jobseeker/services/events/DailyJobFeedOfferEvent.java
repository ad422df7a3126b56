/*
 * Records that the daily job feed was offered. It sends a "Daily Job Feed Offer" tracking request
 * that carries both its own session event id and its parent's, plus an Omniture
 * DAILY_JOB_FEED_OFFER request, and passes both to EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class DailyJobFeedOfferEvent extends BaseEvent {

    private String parentSessionEventId;
    private String sessionEventId;

    /**
     * The parameters take the parent id first and this event's own id second, so callers must pass
     * them in that order.
     */
    public DailyJobFeedOfferEvent(String parentSessionEventId, String sessionEventId) {
        this.sessionEventId = sessionEventId;
        this.parentSessionEventId = parentSessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType("Daily Job Feed Offer");
        trackingRequest.setSessionEventId(sessionEventId);
        trackingRequest.setSessionParentEventId(parentSessionEventId);
        //endregion

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.DAILY_JOB_FEED_OFFER));

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}

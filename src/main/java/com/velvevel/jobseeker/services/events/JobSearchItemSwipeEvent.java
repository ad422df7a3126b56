/*
 * Records a swipe on a search result item. `process` fills a tracking request with the fixed
 * "Swipe Item" type and "Search" placement plus the posting and parent session ids. It fills an
 * Omniture request with the same posting and placement and the logged-in seeker's id, then sends
 * both through `EventService.processEvent`.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class JobSearchItemSwipeEvent extends BaseEvent {

    private String parentSessionEventId;
    String postingId;

    public JobSearchItemSwipeEvent(String parentSessionId, String postingId) {
        parentSessionEventId = parentSessionId;
        this.postingId = postingId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        sRequest.setEventType("Swipe Item");
        sRequest.setPlacement("Search");
        sRequest.setPostingId(postingId);
        sRequest.setSessionParentEventId(parentSessionEventId);

        // The seeker id is looked up only when the job seeker service reports a login; otherwise
        // null is sent.
        oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, Services.getJobSeekerService().isLoggedIn() ? Services.getJobSeekerService().getSeeker().jobSeekerId : null);
        // A null or empty posting id goes to Omniture as an empty string, while the tracking
        // request gets `postingId` unchanged.
        oRequest.setEventData(OmnitureEventData.POSTING_ID, !StringUtilities.isNullOrEmpty(postingId) ? postingId : "");
        oRequest.setEventType("jobSearchItemSwipe", true);
        oRequest.setEventData(OmnitureEventData.PLACEMENT, "Search");

        EventService.processEvent(context, sRequest, oRequest);
    }
}

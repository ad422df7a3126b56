/*
 * Reports a swipe on a saved-jobs list item. process fills a tracking request from the constructor
 * values and an Omniture request from the current job seeker and the posting id, then sends both
 * together.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.utilities.StringUtilities;

public class SaveJobsItemSwipeEvent extends BaseEvent {
    private String parentSessionEventId;
    String postingId;

    public SaveJobsItemSwipeEvent(String parentSessionEventId, String postingId) {
        this.parentSessionEventId = parentSessionEventId;
        this.postingId = postingId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventTrackingRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest omnitureEventRequest = new AsyncOmnitureEventRequest();

        eventTrackingRequest.setEventType("Swipe Item");
        eventTrackingRequest.setPlacement("Saved Jobs");
        eventTrackingRequest.setPostingId(postingId);
        // Only the parent session event id is set; this event gets no session event id of its own.
        eventTrackingRequest.setSessionParentEventId(parentSessionEventId);

        JobSeeker seeker = Services.getJobSeekerService().getSeeker();
        // When no seeker is loaded, the id is passed as null. A null or empty posting id is turned
        // into an empty string on the next line, but the tracking request above still gets the raw
        // posting id.
        omnitureEventRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, seeker != null ? seeker.jobSeekerId : null);
        omnitureEventRequest.setEventData(OmnitureEventData.POSTING_ID, !StringUtilities.isNullOrEmpty(postingId) ? postingId : "");
        omnitureEventRequest.setEventType("jobSearchItemSwipe", true);
        // This placement string matches the one on the tracking request, so both records name the
        // same list.
        omnitureEventRequest.setEventData(OmnitureEventData.PLACEMENT, "Saved Jobs");

        EventService.processEvent(context, eventTrackingRequest, omnitureEventRequest);

    }
}

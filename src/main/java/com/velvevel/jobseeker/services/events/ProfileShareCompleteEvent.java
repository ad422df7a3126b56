/*
 * Reports that a profile share was completed. The tracking request carries the share id, posting
 * id and both session ids, and the PROFILE_SHARE_COMPLETE request carries only the posting id.
 * Both are handed to EventService.processEvent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class ProfileShareCompleteEvent extends BaseEvent {

    private String profileShareId;
    private String postingId;
    private String sessionEventId;
    private String parentSessionEventId;

    /**
     * The parent session event id comes before the session event id. Because both are Strings, a
     * swapped call site still compiles.
     */
    public ProfileShareCompleteEvent(String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
        this.parentSessionEventId = parentSessionEventId;
        this.postingId = postingId;
        this.profileShareId = profileShareId;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEventType("Profile Share Complete");
        // The profile share id goes into the application-id slot, as it does in the profile module
        // events.
        eventRequest.setApplicationId(this.profileShareId);
        eventRequest.setPostingId(this.postingId);
        eventRequest.setSessionEventId(this.sessionEventId);
        eventRequest.setSessionParentEventId(this.parentSessionEventId);

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.PROFILE_SHARE_COMPLETE));
        // Only the posting id is keyed here; the share id and session ids appear only in the
        // tracking request.
        omniRequest.setEventData(OmnitureEventData.POSTING_ID, this.postingId);


        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

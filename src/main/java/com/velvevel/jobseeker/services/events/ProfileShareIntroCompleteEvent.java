/*
 * Reports that the profile share intro was completed. The tracking request is built like
 * ProfileShareCompleteEvent's, from the share id, posting id and session ids. The
 * PROFILE_SHARE_INTRO_COMPLETE request also adds the current job seeker's id, looked up from the
 * job seeker service when process runs instead of being passed to the constructor.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

public class ProfileShareIntroCompleteEvent extends BaseEvent {

    private String profileShareId;
    private String postingId;
    private String sessionEventId;
    private String parentSessionEventId;

    public ProfileShareIntroCompleteEvent(String profileShareId, String postingId, String parentSessionEventId, String sessionEventId) {
        this.parentSessionEventId = parentSessionEventId;
        this.postingId = postingId;
        this.profileShareId = profileShareId;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEventType("Profile Share Intro Complete");
        eventRequest.setApplicationId(this.profileShareId);
        eventRequest.setPostingId(this.postingId);
        eventRequest.setSessionEventId(this.sessionEventId);
        eventRequest.setSessionParentEventId(this.parentSessionEventId);

        // The empty-string default means the JOBSEEKER_ID key is still set when no seeker id can
        // be found.
        String seekerId = "";
        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.PROFILE_SHARE_INTRO_COMPLETE));
        JobSeeker jobSeeker = Services.getJobSeekerService().getSeeker();
        // Both the seeker and its id are checked, so either a null from getSeeker or a seeker
        // without an id leaves the default in place.
        if (jobSeeker != null && jobSeeker.jobSeekerId != null) {
            seekerId = jobSeeker.jobSeekerId;
        }

        // The seeker id is sent only in the keyed-data request; the tracking request above has no
        // seeker id.
        omniRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, seekerId);
        omniRequest.setEventData(OmnitureEventData.POSTING_ID, this.postingId);


        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

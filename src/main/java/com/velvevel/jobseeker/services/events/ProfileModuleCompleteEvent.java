/*
 * Reports that a profile module was completed, as a tracking request plus a
 * PROFILE_MODULE_COMPLETE request, both sent to EventService.processEvent. It keeps the same six
 * constructor values and uses the same field mapping as ProfileModuleStartEvent, differing only in
 * the two type values. A mapping change made in one of these classes usually has to be made in the
 * other.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class ProfileModuleCompleteEvent extends BaseEvent {

    private String profileShareId;
    private String postingId;
    private String sessionEventId;
    private String parentSessionEventId;
    private int moduleType;
    private int position;

    public ProfileModuleCompleteEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId, String sessionEventId) {
        this.moduleType = moduleType;
        this.parentSessionEventId = parentSessionEventId;
        this.position = position;
        this.postingId = postingId;
        this.profileShareId = profileShareId;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEventType("Profile Module Complete");
        // The profile share id is carried in the application-id slot of the tracking request.
        eventRequest.setApplicationId(this.profileShareId);
        // The module type number goes into the field list as text and also appears below as
        // PROFILE_MODULE_ID, so both records identify the same module.
        eventRequest.setFieldList(String.valueOf(this.moduleType));
        // The position is sent as given, with no page adjustment like the one
        // PostingImpressionEvent applies.
        eventRequest.setItemNumber(this.position);
        eventRequest.setPostingId(this.postingId);
        eventRequest.setSessionEventId(this.sessionEventId);
        eventRequest.setSessionParentEventId(this.parentSessionEventId);

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.PROFILE_MODULE_COMPLETE));
        omniRequest.setEventData(OmnitureEventData.POSTING_ID, this.postingId);
        omniRequest.setEventData(OmnitureEventData.PROFILE_MODULE_ID, String.valueOf(this.moduleType));
        // The position is sent here as a string, while the tracking request above receives it as
        // an int.
        omniRequest.setEventData(OmnitureEventData.PROFILE_MODULE_POSITION, String.valueOf(this.position));


        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

/*
 * Holds the shared process logic for events about one item in a profile module. Subclasses supply
 * only the tracking event type name and the Omniture event type code. This class fills both
 * requests from the values given to the constructor and passes them to EventService.processEvent.
 * The module type and position are sent in both requests; the Omniture request carries them as
 * strings.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public abstract class BaseProfileModuleItemEvent extends BaseEvent {

    private String profileShareId;
    private String postingId;
    private int moduleType;
    private int position;
    private String parentSessionEventId;
    private String sessionEventId;
    private String eventNote;

    public BaseProfileModuleItemEvent(String profileShareId, String postingId, int moduleType, int position, String parentSessionEventId,  String sessionEventId, String eventNote) {
        this.moduleType = moduleType;
        this.parentSessionEventId = parentSessionEventId;
        this.position = position;
        this.postingId = postingId;
        this.profileShareId = profileShareId;
        this.sessionEventId = sessionEventId;
        this.eventNote = eventNote;
    }

    /**
     * Supplies the tracking event type name; process reads it each time it runs.
     */
    protected abstract String getDWEventType();

    /**
     * Supplies the Omniture event type code, which process sends as its decimal text.
     */
    protected abstract int getOmnitureEventType();

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType(getDWEventType());
        trackingRequest.setApplicationId(profileShareId);
        // The module type number goes into the field list as decimal text, so module type 3 is
        // sent as "3".
        trackingRequest.setFieldList(String.valueOf(moduleType));
        // The position is set as an int here but as text on the Omniture side, so position 2 is
        // sent there as "2".
        trackingRequest.setItemNumber(position);
        trackingRequest.setPostingId(postingId);
        trackingRequest.setSessionEventId(sessionEventId);
        trackingRequest.setSessionParentEventId(parentSessionEventId);
        // The note is set even when null, unlike the null check used for install events.
        trackingRequest.setEventNote(eventNote);
        //endregion

        //region Omniture event
        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(getOmnitureEventType()));
        omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, postingId);
        omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULE_ID, String.valueOf(moduleType));
        omnitureRequest.setEventData(OmnitureEventData.PROFILE_MODULE_POSITION, String.valueOf(position));
        //endregion

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}

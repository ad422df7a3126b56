/*
 * Reports that a job seeker linked an account of a given type by building two requests and passing
 * both to EventService.processEvent. The AsyncEventTrackingRequest uses a fixed text event type
 * and the session's event intent as its note. The AsyncOmnitureEventRequest uses ACCOUNT_LINKED
 * with data keyed by OmnitureEventData constants. Both requests carry the same account type,
 * intent and seeker id.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

public class LinkedAccountEvent extends BaseEvent {
    private String accountType;
    private JobSeeker seeker;

    public LinkedAccountEvent(JobSeeker seeker, String accountType) {
        this.accountType = accountType;
        this.seeker = seeker;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEntityType(this.accountType);
        // The intent is read from the session service here and again for the second request, so
        // both requests get the value current at process time, not at construction.
        eventRequest.setEventNote(Services.getSessionService().getEventIntent(context));
        eventRequest.setEventType("Account Linked");
        // The seeker must be non-null by the time process runs, because its id is read directly
        // here.
        eventRequest.setJobSeekerId(seeker.jobSeekerId);

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.ACCOUNT_LINKED));
        omniRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        omniRequest.setEventData(OmnitureEventData.INTENT, Services.getSessionService().getEventIntent(context));
        omniRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, seeker.jobSeekerId);

        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

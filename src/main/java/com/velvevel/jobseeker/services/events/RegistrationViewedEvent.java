/*
 * Reports that registration was viewed by sending the account type and the session's event intent
 * as both a tracking request and an Omniture request in a single EventService call.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class RegistrationViewedEvent extends BaseEvent {

    private String accountType;

    public RegistrationViewedEvent(String accountType) {
        this.accountType = accountType;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();

        eventRequest.setEntityType(accountType);
        eventRequest.setEventNote(Services.getSessionService().getEventIntent(context));
        // Only the account type, intent and event type are set; no job seeker or posting fields
        // are attached.
        eventRequest.setEventType("Profile Create Start");

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();

        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.REGISTRATION_VIEWED));
        omnitureRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, accountType);
        omnitureRequest.setEventData(OmnitureEventData.INTENT, Services.getSessionService().getEventIntent(context));

        EventService.processEvent(context, eventRequest, omnitureRequest);
    }
}

/*
 * Reports that the login screen was shown for an account type, as a text-typed tracking request
 * and a LOGIN_VIEWED request, both sent through EventService.processEvent. It takes no job seeker,
 * so neither request carries a seeker id. Only the account type and the session intent are
 * recorded.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;

public class LoginViewedRequest extends BaseEvent {
    private String accountType;

    public LoginViewedRequest(String accountType) {
        this.accountType = accountType;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEntityType(this.accountType);
        eventRequest.setEventNote(Services.getSessionService().getEventIntent(context));
        // The text type differs from the LOGIN_VIEWED constant name. Any matching across the two
        // requests must rely on each request's own type.
        eventRequest.setEventType("Login Start");

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.LOGIN_VIEWED));
        omniRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        omniRequest.setEventData(OmnitureEventData.INTENT, Services.getSessionService().getEventIntent(context));

        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

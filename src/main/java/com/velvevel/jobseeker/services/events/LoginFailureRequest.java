/*
 * Reports a failed login as a Login Fail event to tracking and Omniture, carrying the account type
 * and the session's event intent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.services.session.SessionService;

import java.io.Serializable;

public class LoginFailureRequest extends AsyncEventServiceRequest implements Serializable {
    private String accountType;

    public LoginFailureRequest(String accountType) {
        this.accountType = accountType;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.entityType = this.accountType;
        sRequest.eventNote = SessionService.getEventIntent(context);
        // No job seeker id is set, so the base class fills it from the cached seeker, or null if
        // none is cached.
        sRequest.eventType = "Login Fail";

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        oRequest.setEventType(String.valueOf(OmnitureEventType.LOGIN_FAILURE));
        oRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        oRequest.setEventData(OmnitureEventData.INTENT, SessionService.getEventIntent(context));

        return super.process(context, sRequest, oRequest);
    }
}

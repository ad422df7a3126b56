/*
 * Reports a failed profile creation for the account type given at construction. sRequest carries
 * the account type, the session's event intent and the Profile Create Fail type. oRequest carries
 * the registration failure type with account type and intent. Both go to the inherited process,
 * whose result is returned.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.services.session.SessionService;

import java.io.Serializable;

public class RegistrationFailureRequest extends AsyncEventServiceRequest implements Serializable
{

    private String accountType;

    public RegistrationFailureRequest(String accountType)
    {
        this.accountType = accountType;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        sRequest.entityType = accountType;
        // The intent is read from SessionService once for each request, reflecting session state
        // when process runs.
        sRequest.eventNote = SessionService.getEventIntent(context);
        sRequest.eventType = "Profile Create Fail";
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        oRequest.setEventType(String.valueOf(OmnitureEventType.REGISTRATION_FAILURE));
        oRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, accountType);
        oRequest.setEventData(OmnitureEventData.INTENT, SessionService.getEventIntent(context));
        return super.process(context, sRequest, oRequest);
    }

}

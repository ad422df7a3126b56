/*
 * Reports a successful login by building two requests from the seeker and account type and passing
 * both to EventService.processEvent. It mirrors LinkedAccountEvent field for field. Only the text
 * event type and the LOGIN_SUCCESS type differ, so a change to one class usually belongs in the
 * other as well.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

public class LoginSuccessEvent extends BaseEvent {
    private String accountType;
    private JobSeeker seeker;

    public LoginSuccessEvent(JobSeeker seeker, String accountType) {
        this.accountType = accountType;
        this.seeker = seeker;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        eventRequest.setEntityType(this.accountType);
        // The session intent is looked up when process runs, not when the event is built, so it
        // reflects the session state at send time.
        eventRequest.setEventNote(Services.getSessionService().getEventIntent(context));
        eventRequest.setEventType("Login");
        // The seeker id is read without a null check, so a seeker must be supplied to the
        // constructor.
        eventRequest.setJobSeekerId(seeker.jobSeekerId);

        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();
        omniRequest.setEventType(String.valueOf(OmnitureEventType.LOGIN_SUCCESS));
        // The account type is sent under the ACCOUNT_TYPE key, which matches the entity type set
        // on the tracking request above.
        omniRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        omniRequest.setEventData(OmnitureEventData.INTENT, Services.getSessionService().getEventIntent(context));
        omniRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, seeker.jobSeekerId);

        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

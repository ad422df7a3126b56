/*
 * Reports a successful login as a Login event to tracking and Omniture. The event carries the
 * account type, the session's event intent and the id of the seeker from the given model.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.session.SessionService;

import java.io.Serializable;

public class LoginSuccessRequest extends AsyncEventServiceRequest implements Serializable {
    private String accountType;
    private JobSeekerDetailModel jobSeekerDetailModel;

    public LoginSuccessRequest(JobSeekerDetailModel jobSeekerDetailModel, String accountType) {
        this.accountType = accountType;
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.entityType = this.accountType;
        sRequest.eventNote = SessionService.getEventIntent(context);
        sRequest.eventType = "Login";
        // The model must not be null. Because the id is set here, the base class keeps it instead
        // of using the cached seeker's id.
        sRequest.jobSeekerId = this.jobSeekerDetailModel.getJobSeekerId();

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        oRequest.setEventType(String.valueOf(OmnitureEventType.LOGIN_SUCCESS));
        oRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        oRequest.setEventData(OmnitureEventData.INTENT, SessionService.getEventIntent(context));
        // Set explicitly so the base class leaves this Omniture key as given.
        oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, this.jobSeekerDetailModel.getJobSeekerId());

        return super.process(context, sRequest, oRequest);
    }
}

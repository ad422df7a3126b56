/*
 * Reports that a job seeker linked an account, sending an Account Linked event to tracking and
 * Omniture. The event carries the account type, the session's event intent and the seeker's id
 * from the given model.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.session.SessionService;

import java.io.Serializable;

public class LinkedAccountRequest extends AsyncEventServiceRequest implements Serializable {
    private String accountType;
    private JobSeekerDetailModel jobSeekerDetailModel;

    public LinkedAccountRequest(JobSeekerDetailModel jobSeekerDetailModel, String accountType) {
        this.accountType = accountType;
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.entityType = this.accountType;
        sRequest.eventNote = SessionService.getEventIntent(context);
        sRequest.eventType = "Account Linked";
        // The model must not be null. Setting the id here stops the base class from filling it
        // from the cached seeker.
        sRequest.jobSeekerId = this.jobSeekerDetailModel.getJobSeekerId();

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        oRequest.setEventType(String.valueOf(OmnitureEventType.ACCOUNT_LINKED));
        oRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, this.accountType);
        oRequest.setEventData(OmnitureEventData.INTENT, SessionService.getEventIntent(context));
        // Putting this key also blocks the base class default for the Omniture job seeker id.
        oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, this.jobSeekerDetailModel.getJobSeekerId());

        return super.process(context, sRequest, oRequest);
    }
}

/*
 * Reports a completed profile creation. The job seeker model and account type captured at
 * construction fill sRequest with the Profile Create type, intent and job seeker id. They fill
 * oRequest with the registration success type, account type, intent and the same id. Both requests
 * go to the inherited process.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.session.SessionService;

import java.io.Serializable;

public class RegistrationSuccessRequest extends AsyncEventServiceRequest implements Serializable
{

    private String accountType;
    private JobSeekerDetailModel jobSeekerDetailModel;

    public RegistrationSuccessRequest(JobSeekerDetailModel jobSeekerDetailModel, String accountType)
    {
        this.accountType = accountType;
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        sRequest.entityType = accountType;
        sRequest.eventType = "Profile Create";
        sRequest.eventNote = SessionService.getEventIntent(context);
        // The model must be non-null by the time process runs, because its job seeker id is read
        // for both requests.
        sRequest.jobSeekerId = jobSeekerDetailModel.getJobSeekerId();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        oRequest.setEventType(String.valueOf(OmnitureEventType.REGISTRATION_SUCCESS));
        oRequest.setEventData(OmnitureEventData.ACCOUNT_TYPE, accountType);
        oRequest.setEventData(OmnitureEventData.INTENT, SessionService.getEventIntent(context));
        oRequest.setEventData(OmnitureEventData.JOBSEEKER_ID, jobSeekerDetailModel.getJobSeekerId());
        return super.process(context, sRequest, oRequest);
    }

}

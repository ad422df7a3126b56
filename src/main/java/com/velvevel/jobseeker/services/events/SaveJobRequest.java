package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;

/**
 * Tracks a save-job action. The event type decides whether Omniture is sent as well.
 */
public class SaveJobRequest extends AsyncEventServiceRequest implements Serializable
{

    private String eventType;
    private String placement;
    private JobDetailModel jobDetailModel;
    private boolean loginRequired;
    private boolean registrationRequired;

    public SaveJobRequest(String eventType, String placement, JobDetailModel jobDetailModel, boolean loginRequired, boolean registrationRequired)
    {
        this.eventType = eventType;
        this.jobDetailModel = jobDetailModel;
        this.loginRequired = loginRequired;
        this.placement = placement;
        this.registrationRequired = registrationRequired;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        sRequest.eventType = eventType;
        sRequest.placement = placement;
        sRequest.postingId = jobDetailModel.getId();
        sRequest.requiredLogin = loginRequired;
        sRequest.requiredRegistration = registrationRequired;

        sRequest.rule = jobDetailModel.getRule();
        sRequest.target = jobDetailModel.getAppGoalScore();
        sRequest.value = jobDetailModel.getValue();

        // Only the exact string "Save Job" reaches Omniture. Any other event type is tracked by
        // event tracking alone.
        if(eventType.equals("Save Job")) {
            oRequest.setEventType(String.valueOf(26));
            //Placement
            oRequest.setEventData("58", placement);
            //PostingID
            oRequest.setEventData("17", jobDetailModel.getId());
            //Billing Ref ID
            oRequest.setEventData("19", jobDetailModel.getBillingAccountId());
            //Brand ID
            oRequest.setEventData("20", jobDetailModel.getBrandId());
            //Job Title
            oRequest.setEventData("21", jobDetailModel.getJobTitle());
            //City
            oRequest.setEventData("23", jobDetailModel.getCity());
            //Company Name
            oRequest.setEventData("22", jobDetailModel.getCompany());
            //State - Province Code
            oRequest.setEventData("24", jobDetailModel.getStateProvCode());
            //Postal Code
            if(jobDetailModel.getPostalCode() != null){
                oRequest.setEventData("25", String.valueOf(jobDetailModel.getPostalCode()));
            }
            // Industry Name
            if(jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()){
                oRequest.setEventData("26", jobDetailModel.getIndustries().get(0));
            }
            return super.process(context, sRequest, oRequest);
           }
        else{
            // A null Omniture request means only event tracking receives this event.
            return super.process(context, sRequest, null);
           }
    }

}

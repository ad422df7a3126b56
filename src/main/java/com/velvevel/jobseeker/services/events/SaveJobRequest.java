/*
 * Reports a job-save action using the event type chosen by the caller. sRequest always gets the
 * event type, placement, posting id, the login and registration flags and the posting's scoring
 * fields. oRequest is filled and sent only when the event type is exactly Save Job. Any other type
 * sends sRequest alone, with null in place of oRequest.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;

public class SaveJobRequest extends AsyncEventServiceRequest implements Serializable
{

    private String eventType;
    private String placement;
    private JobDetailModel jobDetailModel;
    /**
     * Copied straight into sRequest to record whether saving needed the user to log in first;
     * registrationRequired does the same for registering.
     */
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

        // Exact, case-sensitive match on the event type string decides whether the second request
        // is built.
        if(eventType.equals("Save Job")) {
            oRequest.setEventType(String.valueOf(OmnitureEventType.SAVE_JOB));
            //Placement
            oRequest.setEventData(OmnitureEventData.PLACEMENT, placement);
            //PostingID
            oRequest.setEventData(OmnitureEventData.POSTING_ID, jobDetailModel.getId());
            //Billing Ref ID
            oRequest.setEventData(OmnitureEventData.BILLING_ACCOUNT_ID, jobDetailModel.getBillingAccountId());
            //Brand ID
            oRequest.setEventData(OmnitureEventData.BRAND_ID, jobDetailModel.getBrandId());
            //Job Title
            oRequest.setEventData(OmnitureEventData.CUSTOM_JOB_TITLE, jobDetailModel.getJobTitle());
            //City
            oRequest.setEventData(OmnitureEventData.CITY, jobDetailModel.getCity());
            //Company Name
            oRequest.setEventData(OmnitureEventData.BRAND_NAME_COMPANY, jobDetailModel.getCompany());
            //State - Province Code
            oRequest.setEventData(OmnitureEventData.STATE, jobDetailModel.getStateProvCode());
            //Postal Code
            if(jobDetailModel.getPostalCode() != null){
                // Postal code is sent only when present, and industry only as the first entry of a
                // non-empty list.
                oRequest.setEventData(OmnitureEventData.POSTAL_CODE, String.valueOf(jobDetailModel.getPostalCode()));
            }
            // Industry Name
            if(jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()){
                oRequest.setEventData(OmnitureEventData.INDUSTRY, jobDetailModel.getIndustries().get(0));
            }
            return super.process(context, sRequest, oRequest);
           }
        else{
            // Null for oRequest leaves the second tracking request out for every event type other
            // than Save Job.
            return super.process(context, sRequest, null);
           }
    }

}

/*
 * Builds one posting impression event as two tracking requests filled from the same job detail
 * model and hands both to the inherited process(context, sRequest, oRequest), returning its
 * result. sRequest gets item position, placement, posting and session ids and the scoring fields.
 * oRequest gets posting, billing, brand, title, company and location data. The constructor only
 * stores its arguments, and all derivation happens in process.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;

public class PostingImpressionRequest extends AsyncEventServiceRequest implements
        Serializable
{

    private JobDetailModel jobDetailModel;
    private int position;
    private String placement;
    private String sessionEventId;

    public PostingImpressionRequest(String placement, JobDetailModel jobDetailModel, int position, String sessionEventId)
    {
        this.jobDetailModel = jobDetailModel;
        this.position = position;
        this.placement = placement;
        this.sessionEventId = sessionEventId;
    }

    @Override
    protected Serializable process(final Context context) throws Exception
    {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();
        //set Snag specific event tracking values
        int itemNumber = position % 20;
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up. Position -3
        // gives -3, then 17, then item 18.
        if (itemNumber < 0)
        {
            itemNumber = itemNumber + 20;
        }
        sRequest.itemNumber = itemNumber + 1;

        // An expired posting on the detail screen is reported under Job Details Expired. That
        // value is written back into the placement field and is what both requests receive.
        if (placement.equals("Job Detail") && jobDetailModel.isExpired())
        {
            placement = "Job Details Expired";
        }
        // Only the Daily Jobs placement yields the daily job impression type. Every other
        // placement, the expired one included, counts as a posting detail impression.
        sRequest.eventType = placement.equals("Daily Jobs") ? "Daily Job Impression" : "Posting Detail Impression";
        sRequest.placement = placement;

        sRequest.postingId = jobDetailModel.getId();
        sRequest.sessionEventId = sessionEventId;
        sRequest.sessionParentEventId = jobDetailModel.getParentSessionEventId();

        sRequest.rule = jobDetailModel.getRule();
        sRequest.target = jobDetailModel.getAppGoalScore();
        sRequest.value = jobDetailModel.getValue();
        //set the Omniture Event ID
        oRequest.setEventType(String.valueOf(OmnitureEventType.POSTING_DETAIL_IMPRESSION));
        //Placement
        oRequest.setEventData(OmnitureEventData.PLACEMENT, placement);
        //PostingID
        oRequest.setEventData(OmnitureEventData.POSTING_ID, String.valueOf(jobDetailModel.getId()));
        //Billing Ref ID
        oRequest.setEventData(OmnitureEventData.BILLING_ACCOUNT_ID, String.valueOf(jobDetailModel.getBillingAccountId()));
        //Brand ID
        oRequest.setEventData(OmnitureEventData.BRAND_ID, String.valueOf(jobDetailModel.getBrandId()));
        //Job Title
        oRequest.setEventData(OmnitureEventData.CUSTOM_JOB_TITLE, jobDetailModel.getJobTitle());
        //City
        oRequest.setEventData(OmnitureEventData.CITY, jobDetailModel.getCity());
        //Company Name
        oRequest.setEventData(OmnitureEventData.BRAND_NAME_COMPANY, jobDetailModel.getCompany());
        // Standard Job Title
        oRequest.setEventData(OmnitureEventData.STANDARD_JOB_TITLE, jobDetailModel.getStandardJobTitle());
        //State - Province Code
        oRequest.setEventData(OmnitureEventData.STATE, jobDetailModel.getStateProvCode());
        //Postal Code
        if (jobDetailModel.getPostalCode() != null)
        {
            // Sent only when the model has a postal code.
            oRequest.setEventData(OmnitureEventData.POSTAL_CODE, String.valueOf(jobDetailModel.getPostalCode()));
        }

        // Only the first industry of a non-empty list is sent. A null or empty list leaves the
        // industry field unset.
        if(jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()){
            // Industry Name
            oRequest.setEventData(OmnitureEventData.INDUSTRY, jobDetailModel.getIndustries().get(0));
        }

        return super.process(context, sRequest, oRequest);
    }

}

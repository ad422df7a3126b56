/*
 * Reports that a job posting was shown at a position in a result list. It sends the caller's event
 * type with the placement, posting id, session ids and url as a tracking request. It also sends a
 * POSTING_DETAIL_IMPRESSION request that carries the posting's title, location, company and first
 * industry. The list position is converted to a 1-based number within a 20-item page before it is
 * sent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

public class PostingImpressionEvent extends BaseEvent {

    private JobDetailModel jobDetailModel;
    private int position;
    private String placement;
    private String sessionEventId;
    private String url;
    private String searchId;
    private String eventType;

    /**
     * The constructor is package-private, so only classes in this package can create the event.
     */
    PostingImpressionEvent(String placement, JobDetailModel jobDetailModel, int positionInSearch, String sessionEventId, String searchUrl, String searchId, String eventType) {
        this.jobDetailModel = jobDetailModel;
        this.position = positionInSearch;
        this.placement = placement;
        this.sessionEventId = sessionEventId;
        this.url = searchUrl;
        this.searchId = searchId;
        this.eventType = eventType;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventRequest = new AsyncEventTrackingRequest();
        AsyncOmnitureEventRequest omniRequest = new AsyncOmnitureEventRequest();

        // 1-based item number within a page of 20 results
        int positionInPage = position % 20;

        // In Java the remainder keeps the sign of the dividend, so a negative position gives a
        // negative remainder. Adding 20 maps -3 to 17, for example, which gives item 18.
        if (positionInPage < 0) {
            positionInPage = 20 + positionInPage;
        }

        // For example, position 45 gives 45 % 20 = 5, so item 6; position 20 gives 0, so item 1.
        int itemNumber = positionInPage + 1;
        eventRequest.setItemNumber(itemNumber);


        // The event type comes from the caller, so one class serves several tracking event types,
        // while the second request always uses POSTING_DETAIL_IMPRESSION.
        eventRequest.setEventType(this.eventType);
        eventRequest.setPlacement(this.placement);
        eventRequest.setPostingId(jobDetailModel.getId());
        eventRequest.setSessionEventId(this.sessionEventId);
        // The search id becomes the parent session event id, which links this impression to the
        // search that produced it.
        eventRequest.setSessionParentEventId(this.searchId);
        eventRequest.setUrl(this.url);

        omniRequest.setEventType(String.valueOf(OmnitureEventType.POSTING_DETAIL_IMPRESSION));
        omniRequest.setEventData(OmnitureEventData.PLACEMENT, placement);
        // The posting id is converted with String.valueOf before being sent as keyed data, whereas
        // the tracking request receives the value as getId returns it.
        omniRequest.setEventData(OmnitureEventData.POSTING_ID, String.valueOf(jobDetailModel.getId()));
        omniRequest.setEventData(OmnitureEventData.CUSTOM_JOB_TITLE, jobDetailModel.getJobTitle());
        omniRequest.setEventData(OmnitureEventData.CITY, jobDetailModel.getCity());
        omniRequest.setEventData(OmnitureEventData.BRAND_NAME_COMPANY, jobDetailModel.getCompany());
        omniRequest.setEventData(OmnitureEventData.STANDARD_JOB_TITLE, jobDetailModel.getStandardJobTitle());
        omniRequest.setEventData(OmnitureEventData.STATE, jobDetailModel.getStateProvCode());
        omniRequest.setEventData(OmnitureEventData.POSTAL_CODE, jobDetailModel.getPostalCode());
        // Only the first industry is sent. The INDUSTRY key is left unset when the list is null or
        // empty, so get(0) never runs on an empty list.
        if (jobDetailModel.getIndustries() != null && !jobDetailModel.getIndustries().isEmpty()) {
            omniRequest.setEventData(OmnitureEventData.INDUSTRY, jobDetailModel.getIndustries().get(0));
        }

        EventService.processEvent(context, eventRequest, omniRequest);
    }
}

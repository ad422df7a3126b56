/*
 * Reports a page of daily jobs as a "Search" tracking request with placement "Daily Jobs", plus an
 * Omniture search request, and passes both to EventService.processEvent. Non-empty posting ids are
 * joined with commas. The Omniture request copies that joined string from the tracking request, so
 * the tracking side must be filled first.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.events.AsyncOmnitureEventRequest;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.util.ArrayList;
import java.util.List;

public class DailyJobSearchEvent extends BaseEvent {

    private JobCollectionModel dailyJobCollectionModel;
    private int pageNumber;
    private String sessionEventId;


    public DailyJobSearchEvent(JobCollectionModel dailyJobCollectionModel, String sessionEventId, int pageNumber) {
        this.pageNumber = pageNumber;
        this.sessionEventId = sessionEventId;
        this.dailyJobCollectionModel = dailyJobCollectionModel;
    }

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType(EventIntent.SEARCH_VIEW);
        trackingRequest.setPageNumber(pageNumber);
        trackingRequest.setPlacement(EventIntent.DAILY_JOB_VIEW);
        trackingRequest.setSessionEventId(sessionEventId);


        // Only postingIdList is filled below; the rule, target and value lists stay empty, so
        // those three fields are set to empty strings.
        List<String> postingIdList = new ArrayList<>();
        List<String> ruleList = new ArrayList<>();
        List<String> targetList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        // A null collection gives an empty posting id string rather than an exception.
        if (dailyJobCollectionModel != null) {
            for (JobDetailModel job : dailyJobCollectionModel.getList()) {
                String postingId = job.getId();
                // Jobs with a null or empty id are skipped, so ids "12", "" and "15" join to
                // "12,15".
                if (postingId == null || postingId.equals("")) {
                    continue;
                }

                postingIdList.add(postingId);
            }
        }

        trackingRequest.setPostingId(TextUtils.join(",", postingIdList));
        trackingRequest.setRule(TextUtils.join(",", ruleList));
        trackingRequest.setTarget(TextUtils.join(",", targetList));
        trackingRequest.setValue(TextUtils.join(",", valueList));
        //endregion

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.SEARCH));
        omnitureRequest.setEventData(OmnitureEventData.PAGE_NUMBER, "1");
        omnitureRequest.setEventData(OmnitureEventData.PLACEMENT, EventIntent.DAILY_JOB_VIEW);
        // Reads back the ids joined above, so this line must stay after setPostingId.
        omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, trackingRequest.getPostingId());

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }
}

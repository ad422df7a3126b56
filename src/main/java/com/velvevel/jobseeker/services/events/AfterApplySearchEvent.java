/*
 * Builds one "Search" tracking request with placement "After Apply" from the jobs shown after an
 * apply, plus one Omniture search request, and passes both to EventService.processEvent. Each
 * job's posting id, rule, goal score and value are joined into comma-separated strings. The
 * Omniture request copies the joined posting ids from the tracking request, so the tracking side
 * must be filled first.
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

public class AfterApplySearchEvent extends BaseEvent {

    private JobCollectionModel jobCollection;
    private String sessionEventId;

    public AfterApplySearchEvent(JobCollectionModel jobCollection, String sessionEventId) {
        this.sessionEventId = sessionEventId;
        this.jobCollection = jobCollection;
    }

    @Override
    protected void process(Context context) throws Exception {
        //region Tracking event
        AsyncEventTrackingRequest trackingRequest = new AsyncEventTrackingRequest();
        trackingRequest.setEventType(EventIntent.SEARCH_VIEW);
        trackingRequest.setPlacement("After Apply");
        trackingRequest.setSessionEventId(sessionEventId);


        // The four lists grow together, one entry per kept job, so position i in each joined
        // string refers to the same posting.
        List<String> postingIdList = new ArrayList<>();
        List<String> ruleList = new ArrayList<>();
        List<String> targetList = new ArrayList<>();
        List<String> valueList = new ArrayList<>();
        if (this.jobCollection != null) {
            for (JobDetailModel job : this.jobCollection.getList()) {
                String postingId = job.getId();
                // A job without an id is left out of all four lists, not just the id list, which
                // keeps the lists aligned.
                if (postingId == null || postingId.equals("")) {
                    continue;
                }

                postingIdList.add(postingId);
                // A null field becomes an empty string so its slot is kept; two jobs with rules
                // "a" and null join to "a,".
                ruleList.add((job.getRule() != null) ? job.getRule() : "");
                targetList.add((job.getAppGoalScore() != null) ? job.getAppGoalScore() : "");
                valueList.add((job.getValue() != null) ? job.getValue() : "");
            }
        }

        // A null or empty collection leaves every list empty, so each of these fields is set to an
        // empty string.
        trackingRequest.setPostingId(TextUtils.join(",", postingIdList));
        trackingRequest.setRule(TextUtils.join(",", ruleList));
        trackingRequest.setTarget(TextUtils.join(",", targetList));
        trackingRequest.setValue(TextUtils.join(",", valueList));
        //endregion

        AsyncOmnitureEventRequest omnitureRequest = new AsyncOmnitureEventRequest();
        omnitureRequest.setEventType(String.valueOf(OmnitureEventType.SEARCH));
        omnitureRequest.setEventData(OmnitureEventData.PAGE_NUMBER, "1");
        omnitureRequest.setEventData(OmnitureEventData.PLACEMENT, "After Apply");
        omnitureRequest.setEventData(OmnitureEventData.POSTING_ID, trackingRequest.getPostingId());

        EventService.processEvent(context, trackingRequest, omnitureRequest);
    }

}

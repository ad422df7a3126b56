/*
 * Reports a view of the daily jobs list as a Search event on page 1 with placement "Daily Jobs",
 * sent to both tracking and Omniture. process walks the collection once and keeps only jobs with a
 * non-empty id. It joins their ids, rules, app goal scores and values into four comma-separated
 * strings whose positions line up. The joined posting ids are reused for the Omniture event.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.api.mobile.services.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyJobsSearchRequest extends AsyncEventServiceRequest implements Serializable {
    private JobCollectionModel dailyJobCollectionModel;
    private String sessionEventId;

    public DailyJobsSearchRequest (JobCollectionModel dailyJobCollectionModel, String sessionEventId) {
        this.sessionEventId = sessionEventId;
        this.dailyJobCollectionModel = dailyJobCollectionModel;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        AsyncEventTrackingRequest sRequest = new AsyncEventTrackingRequest();

        sRequest.eventType = "Search";
        sRequest.pageNumber = 1;
        sRequest.placement = "Daily Jobs";
        sRequest.sessionEventId = this.sessionEventId;

        ArrayList<String> postingIds = new ArrayList<String>();
        ArrayList<String> rules = new ArrayList<String>();
        ArrayList<String> targets = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        // A null collection still fires the event, with all four joined strings empty.
        if (dailyJobCollectionModel != null)
        {
            for (JobDetailModel job : this.dailyJobCollectionModel.getList()) {

                String postingId = job.getId();

                // Jobs without an id are dropped entirely, and a null rule, score or value becomes
                // an empty string, so the four lists keep equal length. For example, job A with
                // rule r1 and job B with no rule give ids "A,B" and rules "r1,".
                if (postingId != null && !postingId.equals("")) {
                    postingIds.add(postingId);
                    rules.add((job.getRule()!= null) ? job.getRule() : "");
                    targets.add((job.getAppGoalScore() != null) ? job.getAppGoalScore() : "");
                    values.add((job.getValue() != null) ? job.getValue() : "");
                }
            }
        }

        sRequest.postingId = TextUtils.join(",", postingIds);
        sRequest.rule = TextUtils.join(",", rules);
        sRequest.target = TextUtils.join(",", targets);
        sRequest.value = TextUtils.join(",", values);

        AsyncOmnitureEventRequest oRequest = new AsyncOmnitureEventRequest();

        oRequest.setEventType(String.valueOf(OmnitureEventType.SEARCH));
        oRequest.setEventData(OmnitureEventData.PAGE_NUMBER, "1");
        oRequest.setEventData(OmnitureEventData.PLACEMENT, "Daily Jobs");
        oRequest.setEventData(OmnitureEventData.POSTING_ID, sRequest.postingId);

        return super.process(context, sRequest, oRequest);
    }
}

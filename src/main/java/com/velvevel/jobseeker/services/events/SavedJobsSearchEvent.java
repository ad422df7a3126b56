/*
 * Reports a search over the saved-jobs list as one tracking request. process flattens the job list
 * into four comma-joined strings whose positions line up. It labels the request as a Saved Jobs
 * search and uses the search id as its session event id. No Omniture request is sent.
 */
package com.velvevel.jobseeker.services.events;

import android.content.Context;
import android.text.TextUtils;

import com.velvevel.jobseeker.models.events.AsyncEventTrackingRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.utilities.StringUtilities;

import java.util.ArrayList;
import java.util.List;

public class SavedJobsSearchEvent extends BaseEvent {
    String searchId;
    List<JobDetailModel> jobs;

    public SavedJobsSearchEvent(String searchId, List<JobDetailModel> jobs) {
        this.jobs = jobs;
        this.searchId = searchId;
    }

    @Override
    protected void process(Context context) throws Exception {
        AsyncEventTrackingRequest eventTrackingRequest = new AsyncEventTrackingRequest();
        // A null list leaves posting id, rule, target and value unset, while an empty list sets
        // each of them to an empty string.
        if(jobs != null) {
            ArrayList<String> postingIds = new ArrayList<String>();
            ArrayList<String> rules = new ArrayList<String>();
            ArrayList<String> targetCntrSrc = new ArrayList<String>();
            ArrayList<String> valueCntrSource = new ArrayList<String>();

            for (JobDetailModel job : jobs) {
                // Jobs without an id are skipped entirely, and a missing rule, score or value
                // becomes an empty string, so index i refers to the same job in all four lists.
                // For jobs with ids "1", "" and "3", where job 1 has rule "r" and job 3 has none,
                // posting ids become "1,3" and rules "r,".
                if(!StringUtilities.isNullOrEmpty(job.getId())) {
                    postingIds.add(job.getId());

                    rules.add(job.getRule() != null ? job.getRule() : "");
                    targetCntrSrc.add(job.getAppGoalScore() != null ? job.getAppGoalScore() : "");
                    valueCntrSource.add(job.getValue() != null ? job.getValue() : "");
                }
            }

            eventTrackingRequest.setPostingId(TextUtils.join(",", postingIds));
            eventTrackingRequest.setRule(TextUtils.join(",", rules));
            eventTrackingRequest.setTarget(TextUtils.join(",", targetCntrSrc));
            eventTrackingRequest.setValue(TextUtils.join(",", valueCntrSource));

        }
        eventTrackingRequest.setPlacement("Saved Jobs");
        eventTrackingRequest.setEventType("Search");
        eventTrackingRequest.setSessionEventId(this.searchId);
        EventService.processEvent(context, eventTrackingRequest, null);

    }
}

/*
 * Pages job results for a fixed criteria map, sending mCriteria to the jobs service instead of a
 * location. Start index, session id and ad handling work as in the search source. The criteria
 * come from the three-argument constructor or, after recreation, from the saved bundle, and are
 * written back in onSaveInstanceState.
 */
package com.velvevel.jobseeker.datasource;

import android.content.Context;
import android.os.Bundle;

import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.services.jobs.JobsRequest;
import com.velvevel.jobseeker.services.jobs.JobsService;

import java.util.HashMap;
import java.util.UUID;

public class InfiniteSearchCriteriaDataSource extends InfiniteJobDataSource {

    private HashMap<String, String> mCriteria;

    private final String KEY_CRITERIA_BUNDLE = "searchCriteria";

    public InfiniteSearchCriteriaDataSource(Context context, boolean includeAds) {
        super(context, includeAds);
    }

    public InfiniteSearchCriteriaDataSource(Context context, HashMap<String, String> criteria, boolean includeAds) {
        this(context, includeAds);
        mCriteria = criteria;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The criteria are read before super.onCreate passes the bundle to the request processor.
        // A bundle without them leaves mCriteria null, replacing any map given to the constructor.
        if (savedInstanceState != null) {
            mCriteria = (HashMap<String, String>) savedInstanceState.getSerializable(KEY_CRITERIA_BUNDLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadMoreJobs() {
        if (!canLoadMore()) {
            return;
        }

        Integer startingAt = 1;
        if (mLoadedJobs != null) {
            // Size minus ad placeholders plus one, so 41 entries holding 1 ad start at 41.
            startingAt = mLoadedJobs.size() - mAdCount + 1;
        }
        String sessionEventId = UUID.randomUUID().toString();
        if (mLoadedJobs == null || mLoadedJobs.isEmpty()) {
            sessionEventId = getParentSessionEventId();
        }
        JobsRequest request = JobsService.getJobs(mCriteria, sessionEventId, startingAt, NUM_JOBS_TO_REQUEST);
        runAsyncServiceRequest(request);
        mRequestModel = request.getJobRequestModel(mContext);
    }

    @Override
    public JobRequestModel getRequestModel() {
        return mRequestModel;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CRITERIA_BUNDLE, mCriteria);
    }
}

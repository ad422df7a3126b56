/*
 * Pages the signed-in job seeker's saved jobs, built without ads so no placeholders enter the
 * list. loadMoreJobs sends a saved-jobs request with the cached job seeker's id and token. The
 * parent's shared callback receives the response because this class maps that request class to it.
 */
package com.velvevel.jobseeker.datasource;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.jobseeker.GetSavedJobsRequest;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.AsyncServiceRequest;

import java.util.HashMap;
import java.util.UUID;

public class SavedJobsDataSource extends InfiniteJobDataSource {

    public SavedJobsDataSource(Context context) {
        super(context, false);
    }

    public void remove(int position) {
        // Lowers the total so canLoadMore compares the list against one fewer available job.
        mTotalAvailable--;
    }

    @Override
    public void loadMoreJobs() {
        if (!canLoadMore()) {
            return;
        }
        int startingAt = 1;
        try {
            if (mLoadedJobs != null) {
                // No ads are added here, so the plain list size gives the next start: 20 loaded
                // jobs start at 21.
                startingAt = mLoadedJobs.size() + 1;
            }
            String sessionEventId = UUID.randomUUID().toString();
            if (mLoadedJobs == null || mLoadedJobs.isEmpty()) {
                sessionEventId = getParentSessionEventId();
            }
            JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(mContext);
            AsyncServiceRequest request = new GetSavedJobsRequest(sessionEventId, seeker.jobSeekerId, seeker.getAuthToken(), startingAt, NUM_JOBS_TO_REQUEST);
            runAsyncServiceRequest(request);
            mRequestModel = new JobRequestModel();
            mRequestModel.setNumber(NUM_JOBS_TO_REQUEST);
            mRequestModel.setStart(startingAt);
        } catch (Exception ex) {
            Log.e("Saved jobs", "Unable to retrieve saved jobs", ex);
        }
    }

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        mappings.put(GetSavedJobsRequest.class, mJobCallback);
    }

    @Override
    public JobRequestModel getRequestModel() {
        return mRequestModel;
    }
}

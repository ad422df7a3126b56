/*
 * Pages jobs in from a service in blocks of NUM_JOBS_TO_REQUEST and appends each block to the
 * shared loaded list. When ads are enabled, it inserts an ad placeholder in front of every block
 * after the first. Subclasses build and send the request in loadMoreJobs. The response arrives in
 * mJobCallback, which the request processor receives through the broadcast receiver mappings, so
 * onCreate has to run before any load. mTotalAvailable and mAdCount together decide canLoadMore
 * and the next start index, and both are kept in the saved state bundle.
 */
package com.velvevel.jobseeker.datasource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.jobs.JobsRequest;
import com.velvevel.jobseeker.utilities.Log;
import com.velvevel.service.ServiceCallback;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class InfiniteJobDataSource extends JobDataSource {

    protected boolean mIncludeAds = false; // only true for search results.
    protected final String KEY_TOTAL_AVAILABLE = "TotalAvailable";
    protected final int NUM_JOBS_TO_REQUEST = 20;

    /**
     * Total reported by the last response; null means no page has arrived yet, and canLoadMore
     * then answers true.
     */
    protected Integer mTotalAvailable;

    private final String KEY_AD_COUNT = "AdCount";
    /**
     * Subtracted from the list size wherever only real jobs are counted.
     */
    protected int mAdCount = 0; // ad placeholders currently in the loaded list.

    protected ServiceCallback<JobCollectionModel> mJobCallback  = new ServiceCallback<JobCollectionModel>(JobCollectionModel.class) {
        @Override
        public void handleSuccessResult(JobCollectionModel result) {
            mTotalAvailable = result.getTotal();
            if (getLoadedJobs() == null) {
                setLoadedJobs((ArrayList<JobDetailModel>) result.getList());
            } else {
                // No placeholder goes before the first page. The ad is inserted into the response
                // list itself, so the listener below also receives it at index 0.
                if (mIncludeAds && (getLoadedJobs().size() > 0)) {
                    JobDetailModel adModel = new JobDetailModel();
                    adModel.setIsAd(true);
                    result.getList().add(0, adModel);
                    mAdCount++;
                }
                getLoadedJobs().addAll(result.getList());
            }
            MoreJobsLoadedCallback callback = mMoreJobsLoadedCallback;
            if (callback != null) {
                callback.onMoreJobsLoaded(InfiniteJobDataSource.this, result);
            }
        }

        @Override
        public void handleErrorResult(Exception error) {
            Log.e("InfiniteJobDataSource", "Unable to retrieve jobs.", error);
            MoreJobsLoadedCallback callback = mMoreJobsLoadedCallback;
            // When the network is down, the lost-network dialog is shown instead and the
            // listener's error callback is skipped.
            if (!showDialogIfNetworkInactive() && callback != null) {
                callback.onMoreJobsError(error);
            }
        }
    };

    public InfiniteJobDataSource(Context context, boolean includeAds) {
        super(context);
        mIncludeAds = includeAds;
    }

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        mappings.put(JobsRequest.class, mJobCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTotalAvailable is only restored when the key is present, so an unknown total stays null
        // after recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TOTAL_AVAILABLE)) {
            mTotalAvailable = savedInstanceState.getInt(KEY_TOTAL_AVAILABLE, 0);
        }
        if (savedInstanceState != null) {
            mAdCount = savedInstanceState.getInt(KEY_AD_COUNT, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTotalAvailable != null) {
            outState.putInt(KEY_TOTAL_AVAILABLE, mTotalAvailable);
        }
        outState.putInt(KEY_AD_COUNT, mAdCount);
    }

    @Override
    public boolean canLoadMore() {
        // Counts only real jobs: with 45 available and 42 entries of which 2 are ads, 40 is less
        // than 45, so more can load.
        return mTotalAvailable == null || (mLoadedJobs == null) || mLoadedJobs.size() - mAdCount < mTotalAvailable;
    }

    @Override
    public void clear() {
        super.clear();
        mTotalAvailable = null;
        mAdCount = 0;
    }
}

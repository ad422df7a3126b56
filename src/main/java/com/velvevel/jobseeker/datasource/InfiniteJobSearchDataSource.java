/*
 * Loads pages of job search results, sending each request with the location picked by
 * getLocationForSearch. loadMoreJobs works out the next start from the real jobs already held,
 * sends the request through the base processor and keeps its request model for getRequestModel.
 * The chosen location is saved with the instance state and read back in onCreate.
 */
package com.velvevel.jobseeker.datasource;

import android.content.Context;
import android.os.Bundle;

import com.velvevel.jobseeker.interfaces.SearchLocationProvider;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;
import com.velvevel.jobseeker.services.GoogleApiService;
import com.velvevel.jobseeker.services.jobs.JobsRequest;
import com.velvevel.jobseeker.services.jobs.JobsService;
import com.velvevel.jobseeker.utilities.Location;

import java.util.UUID;

public class InfiniteJobSearchDataSource extends InfiniteJobDataSource {

    private static final String KEY_SEARCH_LOCATION = "searchLocation";

    private SearchLocationProvider mSearchLocationProvider;
    private Location mSearchLocation;

    public InfiniteJobSearchDataSource(Context context, boolean includeAds) {
        super(context, includeAds);
    }

    public void setSearchLocationProvider(SearchLocationProvider searchLocationProvider) {
        mSearchLocationProvider = searchLocationProvider;
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping the request model makes getRequestModel return null until the next load.
        mRequestModel = null;
    }

    @Override
    public JobRequestModel getRequestModel() {
        return mRequestModel;
    }

    @Override
    public void loadMoreJobs() {
        if (!canLoadMore()) {
            return;
        }

        Integer startingAt = 1;
        if (mLoadedJobs != null) {
            // Ad placeholders are left out so paging follows the server's numbering: 22 entries
            // with 2 ads start the next request at 21.
            startingAt = mLoadedJobs.size() - mAdCount + 1;
        }
        String sessionEventId = UUID.randomUUID().toString();
        // Only the first page carries the parent session event id; each later page gets a fresh
        // random id.
        if (mLoadedJobs == null || mLoadedJobs.isEmpty()) {
            sessionEventId = getParentSessionEventId();
        }
        JobsRequest request = JobsService.getJobs(sessionEventId, startingAt, NUM_JOBS_TO_REQUEST, getLocationForSearch());
        runAsyncServiceRequest(request);
        mRequestModel = request.getJobRequestModel(mContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SEARCH_LOCATION, mSearchLocation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSearchLocation = (Location) savedInstanceState.getSerializable(KEY_SEARCH_LOCATION);
        }
    }

    private Location getLocationForSearch() {
        if (mSearchLocationProvider != null) {
            // A provider's location is stored, so it is saved with the state and used as the
            // fallback if the provider is later set to null.
            mSearchLocation = mSearchLocationProvider.getSearchLocation();
            return mSearchLocation;
        }
        // fall back to the last known location without storing it
        return mSearchLocation != null ? mSearchLocation : GoogleApiService.getLastLocation(mContext);
    }
}

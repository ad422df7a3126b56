package com.velvevel.jobseeker.datasource;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobRequestModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds a fixed list of jobs handed in by the caller. It never fetches, so paging is always off
 * and no request receivers are registered.
 */
public class BasicJobDataSource extends JobDataSource {

    public BasicJobDataSource(Context context, ArrayList<JobDetailModel> jobs) {
        super(context);
        mLoadedJobs = jobs;
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void loadMoreJobs() {
        //this is a basic data source - it doesn't have the capability to load more jobs
    }

    @Override
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
        //no mappings required for this data source
    }

    @Override
    public JobRequestModel getRequestModel() {
        // No request is ever made, so this returns a new empty model on each call.
        return new JobRequestModel();
    }
}

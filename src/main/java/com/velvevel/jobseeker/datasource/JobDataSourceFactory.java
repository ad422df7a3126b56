/*
 * Builds a job data source for the given class, runs its onCreate with the saved bundle, then
 * seeds it with the given jobs. An unrecognised class returns null.
 */
package com.velvevel.jobseeker.datasource;

import android.content.Context;
import android.os.Bundle;

import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.util.ArrayList;

public class JobDataSourceFactory {

    public static JobDataSource factoryDataSource(Context context, Class dataSourceClass, ArrayList<JobDetailModel> jobs, Bundle savedInstanceState) {
        JobDataSource dataSource = null;
        if (dataSourceClass.equals(BasicJobDataSource.class)) {
            dataSource = new BasicJobDataSource(context, null);
            dataSource.onCreate(savedInstanceState);
        } else if (dataSourceClass.equals(InfiniteJobSearchDataSource.class)) {
            // The search and criteria sources are always built with ads enabled.
            dataSource = new InfiniteJobSearchDataSource(context, true);
            dataSource.onCreate(savedInstanceState);
        } else if (dataSourceClass.equals(SavedJobsDataSource.class)) {
            dataSource = new SavedJobsDataSource(context);
            dataSource.onCreate(savedInstanceState);
        } else if (dataSourceClass.equals(InfiniteSearchCriteriaDataSource.class)) {
            // Built without criteria, so its map comes only from the saved bundle.
            dataSource = new InfiniteSearchCriteriaDataSource(context, true);
            dataSource.onCreate(savedInstanceState);
        }
        if (dataSource != null) {
            // Runs after onCreate. A null jobs list leaves the paging sources empty and ready to
            // load their first page.
            dataSource.setLoadedJobs(jobs);
        }
        return dataSource;
    }
}

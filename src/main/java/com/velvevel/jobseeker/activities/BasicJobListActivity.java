/*
 * Lists a fixed set of jobs given at launch, either as a serialized list in the
 * KEY_JOB_LIST_INTENT extra or, when the jobsFromDisk extra is true, from the stored
 * GroupCollectionEntity.
 */
package com.velvevel.jobseeker.activities;

import android.os.Bundle;

import com.velvevel.jobseeker.datasource.BasicJobDataSource;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.entities.jobs.GroupCollectionEntity;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.util.ArrayList;

/**
 * Activity that displays a submitted list of jobs.
 */
public class BasicJobListActivity extends BaseJobListActivity {

    public static final String KEY_JOB_LIST_INTENT = "JobList";

    private ArrayList<JobDetailModel> mJobs;

    @Override
    public JobDataSource getDataSource() {
        return new BasicJobDataSource(this, mJobs);
    }

    @Override
    public boolean getShowMenu() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle extras = this.getIntent().getExtras();

        // Jobs are read only on a fresh start and must be set before super.onCreate, which calls
        // getDataSource at that point; after recreation the base class restores the source itself.
        // The list extra wins over jobsFromDisk.
        if (savedInstanceState == null && extras != null && extras.containsKey(KEY_JOB_LIST_INTENT)) {
            mJobs = (ArrayList<JobDetailModel>) extras.getSerializable(KEY_JOB_LIST_INTENT);
        } else if (savedInstanceState == null && extras != null && extras.getBoolean("jobsFromDisk")) {
            mJobs = GroupCollectionEntity.findOne(this, GroupCollectionEntity.class).getGroupCollectionModel().getJobs();
        }

        super.onCreate(savedInstanceState);
    }
}

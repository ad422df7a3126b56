/*
 * Stores one snapshot of a job data source: the jobs it has loaded, its runtime class and a
 * position. setDataSource deletes all earlier records before saving, so at most one snapshot is
 * kept. getDataSource rebuilds a data source through JobDataSourceFactory from the stored class
 * and jobs, and returns null when nothing is stored. setPosition rewrites only an existing
 * snapshot.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;
import android.os.Bundle;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.datasource.JobDataSource;
import com.velvevel.jobseeker.datasource.JobDataSourceFactory;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;
import java.util.ArrayList;

public class JobCollectionEntity extends ActiveSingleRecord<JobCollectionEntity> implements Serializable {
    private ArrayList<JobDetailModel> jobCollection;
    private int position;
    private Class serializedClass;

    protected JobCollectionEntity() {    
        // Passes null as the superclass's constructor value.
        super(null);
    }

    public static JobDataSource getDataSource(Context context, Bundle stateBundle) {
        // The new instance is only a handle for findOne. The stored position is not handed to the
        // factory.
        JobCollectionEntity jobCollectionEntity = new JobCollectionEntity().findOne(context);

        if (jobCollectionEntity == null)
            return null;
        else
            return JobDataSourceFactory.factoryDataSource(context, jobCollectionEntity.serializedClass,
                    jobCollectionEntity.jobCollection, stateBundle);
    }

    public static void setPosition(Context context, int position) {
        JobCollectionEntity jobCollectionEntity = new JobCollectionEntity().findOne(context);

        // Before any setDataSource call there is no record, so the position is dropped and nothing
        // is saved.
        if (jobCollectionEntity != null) {
            jobCollectionEntity.position = position;
            jobCollectionEntity.save(context);
        }
    }

    public static void setDataSource(Context context, JobDataSource dataSource, int position) {
        
        //Remove existing records
        JobCollectionEntity jobCollectionEntityTemp = new JobCollectionEntity();
        // Clearing first keeps one snapshot, so findOne cannot pick up an older one.
        jobCollectionEntityTemp.deleteAll(context);
        
        JobCollectionEntity jobCollectionEntity = new JobCollectionEntity();
        jobCollectionEntity.jobCollection = dataSource.getLoadedJobs();
        jobCollectionEntity.position = position;
        // The concrete class is stored so the factory can rebuild the same kind of source later.
        jobCollectionEntity.serializedClass = dataSource.getClass();
        jobCollectionEntity.save(context);
    }
}

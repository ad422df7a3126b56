/*
 * Serializable pairing of a JobCollectionModel with a page number; it has no setters.
 */
package com.velvevel.jobseeker.models.jobseeker;

import com.velvevel.jobseeker.models.jobs.JobCollectionModel;

import java.io.Serializable;

public class DailyJobsModel implements Serializable {

    private JobCollectionModel jobCollectionModel;
    /**
     * The sole constructor always overwrites this initial 1, so the stored page is whatever the
     * caller passes.
     */
    private int pageNumber = 1;

    public DailyJobsModel(JobCollectionModel jobCollectionModel, int pageNumber) {
        this.jobCollectionModel = jobCollectionModel;
        this.pageNumber = pageNumber;
    }

    public JobCollectionModel getJobCollectionModel() {
        return jobCollectionModel;
    }

    public int getPageNumber() {
        return pageNumber;
    }

}

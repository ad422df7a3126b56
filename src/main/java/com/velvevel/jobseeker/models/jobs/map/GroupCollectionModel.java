/*
 * Holds one map group as Gson reads it: a coordinate pair, a title and subtitle, and the jobs in
 * that group. Only the fields marked @Expose count when Gson is set to skip fields without that
 * annotation.
 */
package com.velvevel.jobseeker.models.jobs.map;

import com.google.gson.annotations.Expose;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupCollectionModel implements Serializable {

    @Expose
    private double locationLatitude;
    @Expose
    private double locationLongitude;
    @Expose
    private String subTitle;
    @Expose
    private String title;
    @Expose
    private ArrayList<JobDetailModel> jobs = new ArrayList<JobDetailModel>();

    public ArrayList<JobDetailModel> getJobs() {
        return jobs;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Overwrites the job at jobPosition in place and never grows the list; a position outside 0 to
     * size minus 1 makes ArrayList.set throw IndexOutOfBoundsException.
     */
    public void replaceJob(int jobPosition, JobDetailModel jobDetailModel) {
        jobs.set(jobPosition, jobDetailModel);
    }
}

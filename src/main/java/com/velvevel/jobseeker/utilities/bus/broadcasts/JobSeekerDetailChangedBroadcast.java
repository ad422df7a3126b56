/*
 * Holds one job seeker detail model. The setter stores a reference and the getter returns that
 * same reference, which is null until set.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

public class JobSeekerDetailChangedBroadcast {

    private JobSeekerDetailModel jobSeekerDetailModel;


    public JobSeekerDetailModel getJobSeeker() {
        return jobSeekerDetailModel;
    }

    public void setJobSeeker(JobSeekerDetailModel jobSeekerDetailModel) {
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }
}

/*
 * Wraps a JobSeekerDetailModel in an ActiveSingleRecord subclass that is also Serializable. The
 * model is set and read through plain accessors.
 */
package com.velvevel.jobseeker.entities;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.io.Serializable;

public class JobSeekerDetailEntity extends ActiveSingleRecord<JobSeekerDetailEntity> implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored copies readable across compatible class changes;
     * changing it makes existing serialized instances fail to load.
     */
    static final long serialVersionUID = -2200619967750555343L;

    protected JobSeekerDetailModel jobSeekerDetailModel;

    public JobSeekerDetailEntity() {
        super(null);
    }

    public JobSeekerDetailModel getJobSeekerDetailModel() {
        return jobSeekerDetailModel;
    }

    public void setJobSeekerDetailModel(JobSeekerDetailModel jobSeekerDetailModel) {
        this.jobSeekerDetailModel = jobSeekerDetailModel;
    }
}

/*
 * A Serializable result of a social sign-in, holding the signed-in job seeker's details and an int
 * status that the accessors expose as a status code.
 */
package com.velvevel.jobseeker.services.mpi.authentication.models;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.io.Serializable;

public class SocialAuthenticationResponse implements Serializable {

    //region members

    private JobSeekerDetailModel jobSeeker;
    /**
     * The accessors name this field statusCode even though the field itself is named status.
     */
    private int status;

    //endregion

    //region accessors

    public JobSeekerDetailModel getJobSeeker() {
        return jobSeeker;
    }

    public void setJobSeeker(JobSeekerDetailModel seeker) {
        this.jobSeeker = seeker;
    }

    public int getStatusCode() {
        return status;
    }

    public void setStatusCode(int statusCode) {
        this.status = statusCode;
    }

    //endregion
}

/*
 * Serializable pair of a JobSeeker and an int status. The field is named status, but its accessors
 * are getStatusCode and setStatusCode, and it reads 0 until set.
 */
package com.velvevel.jobseeker.models.authentication;

import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

import java.io.Serializable;

public class SocialAuthenticationResponse implements Serializable {

    private JobSeeker jobSeeker;

    private int status;

    public JobSeeker getJobSeeker() {
        return jobSeeker;
    }

    public void setJobSeeker(JobSeeker jobSeeker) {
        this.jobSeeker = jobSeeker;
    }

    public int getStatusCode() {
        return status;
    }

    public void setStatusCode(int status) {
        this.status = status;
    }

}

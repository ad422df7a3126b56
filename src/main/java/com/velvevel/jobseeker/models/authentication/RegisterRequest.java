package com.velvevel.jobseeker.models.authentication;

import com.velvevel.jobseeker.models.jobseeker.JobSeeker;

/**
 * Body of a registration: the new job seeker, the password, and whether job alerts by email are on.
 */
public class RegisterRequest {
    private JobSeeker jobSeeker;
    private String password;
    private boolean jbeEnabled;

    public JobSeeker getJobSeeker() {
        return jobSeeker;
    }

    public void setJobSeeker(JobSeeker jobSeeker) {
        this.jobSeeker = jobSeeker;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean getJbeEnabled() {
        return jbeEnabled;
    }

    public void setJbeEnabled(boolean jbeEnabled) {
        this.jbeEnabled = jbeEnabled;
    }
}

package com.velvevel.jobseeker.services.mpi.authentication.models;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;

import java.io.Serializable;

/**
 * Body of a registration: the new job seeker, the password, and whether job alerts by email are on.
 */
public class RegisterRequest implements Serializable {
    private JobSeekerDetailModel jobSeeker;
    private String password;
    private boolean jbeEnabled;
}

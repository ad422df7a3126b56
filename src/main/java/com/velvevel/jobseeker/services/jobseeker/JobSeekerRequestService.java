package com.velvevel.jobseeker.services.jobseeker;

import com.velvevel.service.BaseService;

/**
 * Runs the job seeker requests (JobSeekerServiceAsyncRequest) in the background, as JobsService runs the job
 * requests; JobSeekerService itself is no Android service.
 */
public class JobSeekerRequestService extends BaseService {

    public JobSeekerRequestService() {
        super("JobSeekerRequestService");
    }
}

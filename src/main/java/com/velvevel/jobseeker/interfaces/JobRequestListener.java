package com.velvevel.jobseeker.interfaces;

import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;

/**
 * Callback that receives the updated request whenever new job data should be fetched.
 */
public interface JobRequestListener {
    /**
     * Notifies the Implementer that the requestModel was changed and new data should be fetched
     *
     * @param model
     */
    void onJobRequest(JobCollectionRequest model);
}

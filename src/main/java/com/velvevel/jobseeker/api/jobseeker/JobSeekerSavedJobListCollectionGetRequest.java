/*
 * Names the job seeker whose saved-job list is fetched.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseCollectionRequest;

public class JobSeekerSavedJobListCollectionGetRequest extends BaseCollectionRequest {
    public String jobSeekerId;
}

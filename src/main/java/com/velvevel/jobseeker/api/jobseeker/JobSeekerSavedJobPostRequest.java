/*
 * Names the job seeker and the posting to save.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerSavedJobPostRequest extends BaseRequest {
    public String jobSeekerId;
    public String postingId;
}

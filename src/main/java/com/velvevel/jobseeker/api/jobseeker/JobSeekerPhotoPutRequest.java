/*
 * Carries the job seeker id and a data string for the photo PUT.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerPhotoPutRequest extends BaseRequest {
    public String jobSeekerId;
    public String data;
}

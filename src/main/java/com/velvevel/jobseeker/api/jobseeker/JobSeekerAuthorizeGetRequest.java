/*
 * Carries only the job seeker id for the authorize GET.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerAuthorizeGetRequest extends BaseRequest {
    public String jobSeekerId;
}

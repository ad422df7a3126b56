/*
 * Names the job seeker whose details are fetched.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerDetailGetRequest extends BaseRequest {
    public String jobSeekerId;
}

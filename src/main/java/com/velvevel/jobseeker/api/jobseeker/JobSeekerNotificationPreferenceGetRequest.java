/*
 * Names the job seeker whose notification preferences are fetched.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerNotificationPreferenceGetRequest extends BaseRequest{
    public String jobSeekerId;
}

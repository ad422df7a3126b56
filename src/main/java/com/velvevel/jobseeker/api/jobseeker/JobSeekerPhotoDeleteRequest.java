/*
 * Carries a data string and the job seeker id for the photo DELETE.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;

public class JobSeekerPhotoDeleteRequest extends BaseRequest {
    public String data;

    public String jobSeekerId;
}

/*
 * Only postingId is marked @Expose; jobSeekerId carries no annotation.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseRequest;

public class JobSeekerSavedJobDeleteRequest extends BaseRequest {
    public String jobSeekerId;
    @Expose
    public String postingId;
}

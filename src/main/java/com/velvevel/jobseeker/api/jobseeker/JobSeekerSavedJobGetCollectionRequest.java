/*
 * Pages saved jobs for one job seeker; start and num are marked @Expose, jobSeekerId is not.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseCollectionRequest;

public class JobSeekerSavedJobGetCollectionRequest extends BaseCollectionRequest {
    public String jobSeekerId;
    @Expose
    public Integer start;
    @Expose
    public Integer num;
}

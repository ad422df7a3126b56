/*
 * Binds only a GET, to the authorize path under one job seeker, with a {jobSeekerId} placeholder
 * in the path.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerAuthorizeProvider extends BaseProvider {
    public JobSeekerAuthorizeProvider(Context context) {
        super(context);
        setResourceGet("job-seekers/{jobSeekerId}/authorize");
    }
}

/*
 * Binds only a GET, to the app-status path under one job seeker, with a {jobSeekerId} placeholder
 * in the path.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerAppStatusCollectionProvider extends BaseProvider {
    public JobSeekerAppStatusCollectionProvider(Context context) {
        super(context);
        setResourceGet("job-seekers/{jobSeekerId}/app-status");
    }
}

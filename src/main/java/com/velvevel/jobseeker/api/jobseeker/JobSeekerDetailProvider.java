/*
 * Binds GET and PUT to the same detail path for one job seeker, both keyed by the {jobSeekerId}
 * placeholder.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerDetailProvider extends BaseProvider {
    public JobSeekerDetailProvider(Context context) {
        super(context);
        setResourceGet("job-seekers/{jobSeekerId}");
        setResourcePut("job-seekers/{jobSeekerId}");
    }
}

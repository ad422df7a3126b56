/*
 * Binds only a PUT, to the video path under one job seeker, keyed by the {jobSeekerId}
 * placeholder.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerDetailVideoProvider extends BaseProvider {
    public JobSeekerDetailVideoProvider(Context context) {
        super(context);
        setResourcePut("job-seekers/{jobSeekerId}/video");
    }
}

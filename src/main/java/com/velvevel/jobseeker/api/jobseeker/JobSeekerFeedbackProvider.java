/*
 * Binds only a POST, to the job-seekers/feedback path, which has no job seeker placeholder.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerFeedbackProvider extends BaseProvider {
    public JobSeekerFeedbackProvider(Context context) {
        super(context);
        setResourcePost("job-seekers/feedback");
    }
}

/*
 * Binds DELETE, GET and POST to the same saved-jobs path under one job seeker, so removing,
 * fetching and adding saved jobs differ only by verb.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerSavedJobProvider extends BaseProvider {
    public JobSeekerSavedJobProvider(Context context) {
        super(context);
        setResourceDelete("job-seekers/{jobSeekerId}/saved-jobs");
        setResourceGet("job-seekers/{jobSeekerId}/saved-jobs");
        setResourcePost("job-seekers/{jobSeekerId}/saved-jobs");
    }
}

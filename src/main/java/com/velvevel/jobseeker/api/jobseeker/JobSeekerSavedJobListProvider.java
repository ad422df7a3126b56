/*
 * Binds only a GET, to the saved-jobs/list path under one job seeker.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerSavedJobListProvider extends BaseProvider {
    public JobSeekerSavedJobListProvider(Context context) {
        super(context);
        setResourceGet("job-seekers/{jobSeekerId}/saved-jobs/list");
    }
}

/*
 * Binds PUT and DELETE to the same photo path under one job seeker, so uploads and removals share
 * the {jobSeekerId} placeholder.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerDetailPhotoProvider extends BaseProvider {
    public JobSeekerDetailPhotoProvider(Context context) {
        super(context);
        setResourcePut("job-seekers/{jobSeekerId}/photo");
        setResourceDelete("job-seekers/{jobSeekerId}/photo");
    }
}

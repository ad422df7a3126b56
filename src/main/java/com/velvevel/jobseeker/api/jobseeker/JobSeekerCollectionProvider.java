/*
 * Binds only a POST, to the job-seekers collection path, with no placeholder in it.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerCollectionProvider extends BaseProvider {
    public JobSeekerCollectionProvider(Context context) {
        super(context);
        setResourcePost("job-seekers");
    }
}

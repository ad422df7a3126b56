/*
 * Binds GET and PUT to the same notification-preferences path under one job seeker, so reading and
 * saving preferences use the {jobSeekerId} placeholder alike.
 */
package com.velvevel.jobseeker.api.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobSeekerNotificationPreferenceProvider extends BaseProvider{
    public JobSeekerNotificationPreferenceProvider(Context context){
        super(context);
        setResourceGet("job-seekers/{jobSeekerId}/notification-preferences");
        setResourcePut("job-seekers/{jobSeekerId}/notification-preferences");
    }
}

/*
 * Builds the body for saving notification preferences by copying the job seeker id and the
 * preference list from a NotificationPreferenceModel.
 */
package com.velvevel.jobseeker.api.jobseeker;

import com.velvevel.api.BaseRequest;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.jobseeker.models.jobseeker.Preference;

import java.util.ArrayList;

public class JobSeekerNotificationPreferencePutRequest extends BaseRequest{
    public String jobSeekerId;
    public ArrayList<Preference> preferences;

    /**
     * The only constructor, so every request comes from a model; the list reference is assigned as
     * the getter returns it.
     */
    public JobSeekerNotificationPreferencePutRequest(NotificationPreferenceModel model){
        this.jobSeekerId=model.getJobSeekerId();
        this.preferences=model.getPreferences();
    }
}

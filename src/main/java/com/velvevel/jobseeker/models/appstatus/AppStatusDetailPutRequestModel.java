/*
 * Serializable request body whose four values are all set in the constructor; the setters allow
 * later changes, and nothing is validated.
 */
package com.velvevel.jobseeker.models.appstatus;

import java.io.Serializable;

public class AppStatusDetailPutRequestModel implements Serializable {

    private String applicationId, profileShareId, jobSeekerId;

    /**
     * This is a boxed Boolean rather than a boolean, so it can hold null as well as true and
     * false. getUserArchived returns the boxed value, and a caller that unboxes a null gets a
     * NullPointerException.
     */
    private Boolean userArchived;

    public AppStatusDetailPutRequestModel(String applicationId, String profileShareId, String jobSeekerId, Boolean userArchived) {
        this.applicationId = applicationId;
        this.profileShareId = profileShareId;
        this.jobSeekerId = jobSeekerId;
        this.userArchived = userArchived;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public Boolean getUserArchived() {
        return userArchived;
    }

    public void setUserArchived(Boolean userArchived) {
        this.userArchived = userArchived;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }
}

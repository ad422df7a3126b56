/*
 * Request body that names a profile share and a job seeker together with a viewed flag, which
 * starts false.
 */
package com.velvevel.jobseeker.models.profile;

public class ProfilePutRequestModel {

    private String profileShareId;
    private String jobSeekerId;
    private boolean viewed;

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public boolean isViewed() {
        return viewed;
    }

    /**
     * This no-argument overload can only set the flag to true; use setViewed(boolean) to clear it.
     */
    public void setViewed() {
        viewed = true;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }
}

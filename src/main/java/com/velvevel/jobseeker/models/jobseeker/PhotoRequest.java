/*
 * Request carrying a job seeker id, a profile share id and a data string; unlike PhotoResponse, it
 * does not implement Serializable.
 */
package com.velvevel.jobseeker.models.jobseeker;

public class PhotoRequest {

    private String jobSeekerId;
    private String profileShareId;
    private String data;

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }
}

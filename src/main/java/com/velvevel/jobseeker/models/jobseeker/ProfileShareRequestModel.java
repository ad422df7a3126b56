/*
 * Request holder that pairs a posting id with a job seeker id; it has plain accessors and no
 * checks, and both fields are null until set.
 */
package com.velvevel.jobseeker.models.jobseeker;

public class ProfileShareRequestModel {

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getJobseekerId() {
        return jobseekerId;
    }

    public void setJobseekerId(String jobseekerId) {
        this.jobseekerId = jobseekerId;
    }

    private String postingId;
    private String jobseekerId;
}

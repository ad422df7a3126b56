/*
 * Mutable holder of four strings with a getter and setter for each. Nothing is required or
 * validated here, so any field may be null. Besides the address and posting id, it carries the
 * posting's company and job title.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

/**
 * An application sent by email: the job seeker's address and the posting applied to.
 */
public class EmailApplicationModel implements Serializable {
    private String emailAddress;
    private String postingId;
    private String company;
    private String jobTitle;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}

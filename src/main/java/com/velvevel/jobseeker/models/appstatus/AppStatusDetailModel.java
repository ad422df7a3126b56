/*
 * Serializable holder for one application status entry: plain string and int fields with getters
 * and setters and no logic or checks. ApplicationStatusCollection groups these entries into a
 * list. The same three identifiers, applicationId, profileShareId and jobSeekerId, also appear in
 * AppStatusDetailPutRequestModel.
 */
package com.velvevel.jobseeker.models.appstatus;

import java.io.Serializable;

public class AppStatusDetailModel implements Serializable {

    /**
     * These identifier and display strings all start as null, and no setter checks its argument,
     * so readers must allow for null.
     */
    private String applicationId, applicationUrl, customJobTitle, jobSeekerId, postingId, brandTemplateName;
    /**
     * createDate is kept as an unparsed string, unlike the Date fields of EducationDetailModel, so
     * any parsing or comparison happens wherever it is read.
     */
    private String candidateStatus, city, profileShareId, stateProvName, createDate, logoImageUrl;
    /**
     * Both int codes read 0 when never set, so 0 cannot be told apart from an absent value; this
     * class does not define what the codes mean.
     */
    private int status, inflightStatus;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public String getBrandTemplateName() {
        return brandTemplateName;
    }

    public void setBrandTemplateName(String brandTemplateName) {
        this.brandTemplateName = brandTemplateName;
    }

    public String getCandidateStatus() {
        return candidateStatus;
    }

    public void setCandidateStatus(String candidateStatus) {
        this.candidateStatus = candidateStatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCustomJobTitle() {
        return customJobTitle;
    }

    public void setCustomJobTitle(String customJobTitle) {
        this.customJobTitle = customJobTitle;
    }

    public int getInflightStatus() {
        return inflightStatus;
    }

    public void setInflightStatus(int inflightStatus) {
        this.inflightStatus = inflightStatus;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }

    public String getStateProvName() {
        return stateProvName;
    }

    public void setStateProvName(String stateProvName) {
        this.stateProvName = stateProvName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Request that fetches one in-flight application by id. It carries the same mobile config, job
 * seeker, next page and step ids, and supported type codes as the put request, but no groups.
 */
package com.velvevel.jobseeker.api.applications;

import com.velvevel.api.BaseRequest;
import com.velvevel.jobseeker.models.application.MobileConfig;

public class InflightApplicationDetailGetRequest extends BaseRequest {
    /**
     * id is public, while the mobile config, job seeker and next page and step ids are private and
     * set only through accessors.
     */
    public String id;
    private MobileConfig mobileConfig;
    
    /**
     * Boxed Strings, so any value the caller never sets stays null.
     */
    private String jobSeekerId;
    private String nextPageId;
    private String nextStepId;
    
    /**
     * Kept by reference through the setters, so the request sees later edits to the caller's
     * array.
     */
    public int[] supportedSpecificationTypes;
    public int[] supportedQuestionTypes;
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobSeekerId() {
        return jobSeekerId;
    }

    public void setJobSeekerId(String jobSeekerId) {
        this.jobSeekerId = jobSeekerId;
    }

    public MobileConfig getMobileConfig() {
        return mobileConfig;
    }

    public void setMobileConfig(MobileConfig mobileConfig) {
        this.mobileConfig = mobileConfig;
    }

    public String getNextPageId() {
        return nextPageId;
    }

    public void setNextPageId(String nextPageId) {
        this.nextPageId = nextPageId;
    }

    public String getNextStepId() {
        return nextStepId;
    }

    public void setNextStepId(String nextStepId) {
        this.nextStepId = nextStepId;
    }

    public int[] getSupportedSpecificationTypes() {
        return supportedSpecificationTypes;
    }

    public void setSupportedSpecificationTypes(int[] supportedSpecificationTypes) {
        this.supportedSpecificationTypes = supportedSpecificationTypes;
    }

    public int[] getSupportedQuestionTypes() {
        return supportedQuestionTypes;
    }

    public void setSupportedQuestionTypes(int[] supportedQuestionTypes) {
        this.supportedQuestionTypes = supportedQuestionTypes;
    }

}

/*
 * Body that updates an in-flight application. It carries the application id, the current page and
 * step, the next page and step ids, the answered groups, the mobile config, the job seeker, and
 * the supported specification and question type codes. It mirrors the post request but adds
 * position and answer data.
 */
package com.velvevel.jobseeker.api.applications;

import com.velvevel.api.BaseRequest;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.MobileConfig;

import java.util.ArrayList;

public class InflightApplicationCollectionPutRequest extends BaseRequest {
    public String id;
    
    /**
     * pageId and stepId are public, while the next page and step ids below are private and
     * reachable only through their accessors.
     */
    public String pageId;
    public String stepId;
    private MobileConfig mobileConfig;
    private String jobSeekerId;
    private String nextPageId;
    private String nextStepId;
    
    /**
     * These are stored by reference through the setters, so later changes to the caller's array
     * carry into this request.
     */
    public int[] supportedSpecificationTypes;
    public int[] supportedQuestionTypes;
    
    /**
     * Starts as an empty list, so getGroups returns a non-null list unless setGroups(null) is
     * called. getGroups hands out this same list, so callers can add groups to it directly, while
     * setGroups swaps in another list entirely.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();
    
    public ArrayList<Group> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<Group> groups) {
		this.groups = groups;
	}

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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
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

/*
 * Body that starts an in-flight application. It names the posting, the job seeker, a language code
 * and the mobile config, plus the specification and question type codes the client can handle.
 * Every field is public and also has an accessor pair, so either route writes the same value.
 */
package com.velvevel.jobseeker.api.applications;

import com.velvevel.api.BaseRequest;
import com.velvevel.jobseeker.models.application.MobileConfig;

public class InflightApplicationCollectionPostRequest extends BaseRequest {
    public String postingId;
    public MobileConfig mobileConfig;
    
    /**
     * The setters store the array itself, not a copy, so later edits to the caller's array show up
     * in the request. Unset arrays stay null.
     */
    public int[] supportedSpecificationTypes;
    public int[] supportedQuestionTypes;
    
    public String jobSeekerId;
    /**
     * A primitive int, so it is 0 when never set, unlike the String and object fields, which stay
     * null.
     */
    public int language;
    

    public String getJobSeekerId() {
		return jobSeekerId;
	}

	public void setJobSeekerId(String jobSeekerId) {
		this.jobSeekerId = jobSeekerId;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public MobileConfig getMobileConfig() {
        return mobileConfig;
    }

    public void setMobileConfig(MobileConfig mobileConfig) {
        this.mobileConfig = mobileConfig;
    }

    public String getPostingId() {
        return postingId;
    }

    public void setPostingId(String postingId) {
        this.postingId = postingId;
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

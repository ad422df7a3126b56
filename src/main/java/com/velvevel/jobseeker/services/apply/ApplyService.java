/*
 * Background service named ApplyService whose static factories build the apply-flow requests:
 * start, fetch and save an in-flight application, and upload a video interview. Each of these
 * requests returns ApplyService as its handling service.
 */
package com.velvevel.jobseeker.services.apply;

import com.velvevel.jobseeker.models.application.Application;
import com.velvevel.service.BaseService;

import java.util.Map;

public class ApplyService extends BaseService {

    public ApplyService() {
        super("ApplyService");
    }

    public static VideoUploadRequest uploadVideoInterview(Map<Object, Object> data, String localVideoPath) {
        return new VideoUploadRequest(data, localVideoPath);
    }

    public static GetApplicationRequest getApplication(String applicationId, final String nextPageId, final String nextStepId) { return new GetApplicationRequest(applicationId, nextPageId, nextStepId); }

    public static SaveApplicationRequest saveApplication(Application application) { return new SaveApplicationRequest(application); }

    /**
     * This factory always passes language 1, so no other language code can be sent through it.
     */
    public static StartApplicationRequest startApplication(String postingId) { return new StartApplicationRequest(postingId, 1); }

}

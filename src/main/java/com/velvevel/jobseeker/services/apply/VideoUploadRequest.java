/*
 * Uploads a video interview by reusing the generic media-upload request with the given data and
 * local file path, with ApplyService named as the handling service.
 */
package com.velvevel.jobseeker.services.apply;

import com.velvevel.jobseeker.services.JockeyMediaUploadRequest;

import java.util.Map;

public class VideoUploadRequest extends JockeyMediaUploadRequest {
    public VideoUploadRequest(Map<Object, Object> jockeyData, String localVideoPath) {
        super(jockeyData, localVideoPath);
    }

    @Override
    protected Class getHandlingService() { return ApplyService.class; }
}

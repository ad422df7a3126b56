/*
 * Posts a user's feedback to the job seeker feedback API as a background request handled by
 * JobSeekerService. process copies the feedback fields into a post request and adds the tracking
 * permanent and session ids, the cached job seeker's id when there is one, and the app version,
 * device name and OS. It then posts the request and returns null.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;
import android.util.Log;

import com.velvevel.Services;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerFeedbackCollectionPostRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerFeedbackProvider;
import com.velvevel.jobseeker.models.jobseeker.FeedbackModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.trackinginfo.TrackingInfoModel;
import com.velvevel.jobseeker.services.trackinginfo.TrackingInfoService;
import com.velvevel.jobseeker.utilities.Device;
import com.velvevel.service.AsyncServiceRequest;

import java.io.Serializable;

public class SendFeedbackRequest extends AsyncServiceRequest implements Serializable {
    /**
     * Supplies the type, comments, rating and contact fields that process copies into the post
     * request.
     */
    private FeedbackModel feedbackModel;
    public SendFeedbackRequest(FeedbackModel feedbackModel) {
        this.feedbackModel = feedbackModel;
    }

    @Override
    protected Class getHandlingService() {
        // Tells the base request which service class handles it.
        return JobSeekerService.class;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        // Any failure, including a null feedbackModel or null tracking info, is logged at debug
        // level and rethrown, so the caller can tell a failed post from a successful one.
        try {
            JobSeekerFeedbackCollectionPostRequest postRequest = new JobSeekerFeedbackCollectionPostRequest();

            postRequest.FeedbackType = feedbackModel.FeedbackType;
            postRequest.Comments = feedbackModel.Comments;

            TrackingInfoModel trackingInfo = TrackingInfoService.getTrackingInfo(context);

            // The user guid comes from the permanent tracking id, not from the feedback model.
            postRequest.UserGuid = trackingInfo.getPermanentId();
            postRequest.SessionId = trackingInfo.getSessionId();
            postRequest.Rating = feedbackModel.Rating;
            postRequest.EmailAddress = feedbackModel.EmailAddress;
            postRequest.FirstName = feedbackModel.FirstName;
            postRequest.LastName = feedbackModel.LastName;
            postRequest.Phone = feedbackModel.Phone;
            // With no cached job seeker the post still goes out, with JobSeekerId set to null
            // rather than failing.
            JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
            postRequest.JobSeekerId = jobSeeker != null ? jobSeeker.jobSeekerId : null;

            // Initialized with the context before the version and device getters below are read.
            Device.initialize(context);
            postRequest.AppVersion = Device.getApplicationVersion();
            // Manufacturer and model name are joined by one space, so "Maker" and "M1" give "Maker
            // M1"; OS is built the same way from type and version.
            postRequest.DeviceName = Device.getManufacturer() + " " + Device.getName();
            postRequest.OS = Device.getType() + " " + Device.getOperatingSystemVersion();

            JobSeekerFeedbackProvider jobSeekerFeedbackProvider = new JobSeekerFeedbackProvider(context);
            jobSeekerFeedbackProvider.post(postRequest);

        }catch(Exception e) {
            Log.d("SendFeedbackRequest", "" + e.getMessage());
            throw e;
        }
        // No result is returned, so a caller can only tell success by the absence of an exception.
        return null;
    }
}

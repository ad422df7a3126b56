/*
 * Deletes the job seeker's photo on the server and copies the outcome into the locally stored
 * profile. process calls the photo provider's delete with the id and token given to the
 * constructor. It then reads the image URL from the response, writes that URL into the stored
 * JobSeekerDetailModel, saves the model, and returns it.
 */
package com.velvevel.jobseeker.services.profile;

import android.content.Context;

import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailPhotoProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerPhotoDeleteRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerPhotoPutResponse;
import com.velvevel.jobseeker.entities.JobSeekerDetailEntity;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerServiceAsyncRequest;

import java.io.Serializable;

public class PhotoDeleteRequest extends JobSeekerServiceAsyncRequest {
    private String jobSeekerId;
    private String authToken;

    public PhotoDeleteRequest(String jobSeekerId, String authToken) {
        this.jobSeekerId = jobSeekerId;
        this.authToken = authToken;
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        JobSeekerDetailPhotoProvider photoProvider = new JobSeekerDetailPhotoProvider(context);
        photoProvider.setAuthToken(authToken);

        JobSeekerPhotoDeleteRequest request = new JobSeekerPhotoDeleteRequest();
        request.jobSeekerId = jobSeekerId;
        // The reply is cast to JobSeekerPhotoPutResponse. Its ImageUrl, whatever the server sends
        // back after the deletion, replaces the stored URL.
        JobSeekerPhotoPutResponse response = (JobSeekerPhotoPutResponse) photoProvider.delete(request, JobSeekerPhotoPutResponse.class);

        // Loads the stored profile only after the delete call has returned, so it reflects
        // whatever was saved while the request ran.
        JobSeekerDetailModel jobSeekerDetailModel = JobSeekerDetailEntity.findOne(context, JobSeekerDetailEntity.class).getJobSeekerDetailModel();
        jobSeekerDetailModel.setImageUrl(response.ImageUrl);

        // Wraps the updated model in a new entity and saves it. Unlike PhotoUpdateRequest, this
        // class posts no change broadcast.
        JobSeekerDetailEntity jobSeekerDetailEntity = new JobSeekerDetailEntity();
        jobSeekerDetailEntity.setJobSeekerDetailModel(jobSeekerDetailModel);
        jobSeekerDetailEntity.save(context);

        return jobSeekerDetailModel;
    }
}

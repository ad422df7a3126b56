/*
 * Uploads a new profile photo and copies the result into the stored profile. The constructor turns
 * the Bitmap into PNG bytes. process takes the token and job seeker id from the stored profile and
 * sends the bytes as Base64 text. It then writes the returned image URL into the profile, saves
 * it, announces the change on the Bus, and returns the model.
 */
package com.velvevel.jobseeker.services.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailPhotoProvider;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerPhotoPutRequest;
import com.velvevel.jobseeker.api.jobseeker.JobSeekerPhotoPutResponse;
import com.velvevel.jobseeker.entities.JobSeekerDetailEntity;
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.jobseeker.JobSeekerServiceAsyncRequest;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.JobSeekerDetailChangedBroadcast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class PhotoUpdateRequest extends JobSeekerServiceAsyncRequest {
    /**
     * Holds the PNG bytes, made once in the constructor, so the Bitmap itself is not kept after
     * construction.
     */
    private byte[] data;

    public PhotoUpdateRequest(Bitmap photo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
        data = baos.toByteArray();
    }

    @Override
    protected Serializable process(Context context) throws Exception {
        JobSeekerDetailPhotoProvider photoProvider = new JobSeekerDetailPhotoProvider(context);
        // Unlike PhotoDeleteRequest, which receives the token and id, this request reads both from
        // the stored profile.
        JobSeekerDetailModel jobSeekerDetailModel = JobSeekerDetailEntity.findOne(context, JobSeekerDetailEntity.class).getJobSeekerDetailModel();
        photoProvider.setAuthToken(jobSeekerDetailModel.getAuthToken());

        JobSeekerPhotoPutRequest request = new JobSeekerPhotoPutRequest();
        request.jobSeekerId = jobSeekerDetailModel.getJobSeekerId();
        // Base64.DEFAULT inserts a line break every 76 output characters, so the string sent
        // usually contains newlines.
        request.data = new String(Base64.encode(data, Base64.DEFAULT));

        JobSeekerPhotoPutResponse response = (JobSeekerPhotoPutResponse) photoProvider.put(request, JobSeekerPhotoPutResponse.class);

        // Reloads the profile after the upload instead of reusing the earlier copy, so any change
        // saved while the upload ran is kept.
        jobSeekerDetailModel = JobSeekerDetailEntity.findOne(context, JobSeekerDetailEntity.class).getJobSeekerDetailModel();
        jobSeekerDetailModel.setImageUrl(response.ImageUrl);

        JobSeekerDetailEntity jobSeekerDetailEntity = new JobSeekerDetailEntity();
        jobSeekerDetailEntity.setJobSeekerDetailModel(jobSeekerDetailModel);
        jobSeekerDetailEntity.save(context);

        // Tells listeners about the new photo. The broadcast carries the same model object that is
        // returned.
        JobSeekerDetailChangedBroadcast jobSeekerDetailChangedBroadcast = new JobSeekerDetailChangedBroadcast();
        jobSeekerDetailChangedBroadcast.setJobSeeker(jobSeekerDetailModel);
        Bus.getInstance().post(jobSeekerDetailChangedBroadcast);

        return jobSeekerDetailModel;
    }
}

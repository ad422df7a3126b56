/*
 * Uploads a recorded video file for a job seeker as a multipart POST. uploadVideo wraps the file
 * and the job seeker id as form parts and enqueues the call on the long-connection adapter, so the
 * callback fires asynchronously.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.providers.IRetrofitProvider;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class VideoUploadProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        // Built on the long-connection adapter, unlike VideoProvider, which uses the default
        // adapter, so this upload runs with that adapter's settings.
        return Network.INSTANCE.getLongConnectionAdapter().create(IProvider.class);
    }

    public void uploadVideo(String authToken, String jobSeekerId, String filePath, Callback<Void> callback) {
        //Everything needs to be in a multipart body part
        File video = new File(filePath);
        // The file is not read here; OkHttp streams it when the request is written, so an
        // unreadable path surfaces later in the callback's onFailure rather than at this line.
        RequestBody videoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), video);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("videoFile", video.getName(), videoRequestBody);
        // The job seeker id travels twice, in the URL path and again as this form field.
        MultipartBody.Part jobSeekerIdPart = MultipartBody.Part.createFormData("jobSeekerId", jobSeekerId);
        getProvider().uploadVideo(authToken, jobSeekerId, jobSeekerIdPart, videoPart).enqueue(callback);
    }

    private interface IProvider {
        @Multipart
        @POST("/v1/job-seekers/{jobSeekerId}/multipart-video")
        Call<Void> uploadVideo(
                @Header("Authorization") String authToken,
                @Path("jobSeekerId") String jobSeekerId,
                @Part MultipartBody.Part jobSeekerIdPart,
                @Part MultipartBody.Part video);
    }
}

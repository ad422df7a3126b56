/*
 * Reads and deletes a job seeker's profile video over REST through a Retrofit interface built on
 * the shared Network adapter. Each public call builds a new proxy and enqueues the request, so the
 * callback runs asynchronously and no state is kept between calls.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class VideoProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    public void fetchVideo(String authToken, String jobSeekerId, Callback<VideoDetailModel> callback) {
        getProvider().fetchVideo(authToken, jobSeekerId).enqueue(callback);
    }

    public void deleteVideo(String authToken, String jobSeekerId, Callback<Void> callback) {
        getProvider().deleteVideo(authToken, jobSeekerId).enqueue(callback);
    }

    private interface IProvider {
        /**
         * Both endpoints use the same path and differ only in HTTP method; the Authorization
         * header value is sent exactly as the caller passes it.
         */
        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/video")
        Call<VideoDetailModel> fetchVideo(
                @Header("Authorization") String authToken,
                @Path("jobSeekerId") String jobSeekerId);

        @DELETE("/v1/job-seekers/{jobSeekerId}/profile-modules/video")
        Call<Void> deleteVideo(
                @Header("Authorization") String authToken,
                @Path("jobSeekerId") String jobSeekerId);
    }
}

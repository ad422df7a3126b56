/*
 * Replaces or removes a job seeker's profile photo through the profile adapter, with PUT and
 * DELETE on the same profile-modules/photo path. Both reply with a PhotoResponse and run
 * asynchronously.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.PhotoRequest;
import com.velvevel.jobseeker.models.jobseeker.PhotoResponse;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class PhotoProvider implements IRetrofitProvider {

    public PhotoProvider() {}

    @Override
    public IProvider getProvider() {
        // A new interface is built from the profile adapter on every call.
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    public void updatePhoto(String jwt, String jobSeekerId, PhotoRequest photoRequest, Callback<PhotoResponse> callback) {
        // The PhotoRequest is the whole body of the PUT.
        Call<PhotoResponse> call = getProvider().updatePhoto(jwt, jobSeekerId, photoRequest);

        call.enqueue(callback);
    }

    public void deletePhoto(String jwt, String jobSeekerId, Callback<PhotoResponse> callback) {
        // No body is sent, since the JWT and seeker id alone select the photo, yet the reply is
        // still parsed as a PhotoResponse.
        Call<PhotoResponse> call = getProvider().deletePhoto(jwt, jobSeekerId);

        call.enqueue(callback);
    }

    private interface IProvider {
        @DELETE("/v1/job-seekers/{jobSeekerId}/profile-modules/photo")
        Call<PhotoResponse> deletePhoto(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/photo")
        Call<PhotoResponse> updatePhoto(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body PhotoRequest photoRequest);
    }
}

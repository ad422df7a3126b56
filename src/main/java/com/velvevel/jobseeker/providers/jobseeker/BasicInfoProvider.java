/*
 * Fetches and saves a job seeker's basic info through the profile adapter, with GET and PUT on the
 * same profile-modules/basic-info path. Each call is enqueued with the caller's callback.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.BasicInfoModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class BasicInfoProvider implements IRetrofitProvider {
    public BasicInfoProvider() {}

    public void fetchBasicInfo(String jwt, String jobSeekerId, Callback<BasicInfoModel> callback) {
        // The JWT is sent unchanged as the Authorization header, and the seeker id fills the path
        // after Retrofit encodes it.
        Call<BasicInfoModel> call = getProvider().fetchBasicInfo(jwt, jobSeekerId);

        call.enqueue(callback);
    }

    public void updateBasicInfo(String jwt, String jobSeekerId, BasicInfoModel info, Callback<Void> callback) {
        // The whole BasicInfoModel is the body; the answer carries only a status and no parsed
        // body.
        Call<Void> call = getProvider().updateBasicInfo(jwt, jobSeekerId, info);

        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/basic-info")
        Call<BasicInfoModel> fetchBasicInfo(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/basic-info")
        Call<Void> updateBasicInfo(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body BasicInfoModel info);
    }
}

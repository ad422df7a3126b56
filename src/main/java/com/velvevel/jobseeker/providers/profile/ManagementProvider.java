/*
 * Reads and replaces a job seeker's management-experience module. Both methods go through a proxy
 * from the profile adapter, send the token as Authorization and the job-seeker id in the path, and
 * report only through the callback. The GET and the PUT target the same profile-modules/manager
 * path.
 */
package com.velvevel.jobseeker.providers.profile;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.profile.ManagementModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ManagementProvider implements IRetrofitProvider {

    public void fetchManagementExperience(String token, String jobSeekerId, Callback<ManagementModel> callback) {
        getProvider().fetchManagementExperience(token, jobSeekerId).enqueue(callback);
    }

    public void putManagementExperience(String token, String jobSeekerId, ManagementModel managementExperience, Callback<ManagementModel> callback) {
        // The PUT sends the whole ManagementModel as the body and parses the response as a
        // ManagementModel too, so one type serves as both request and response.
        getProvider().putManagementExperience(token, jobSeekerId, managementExperience).enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    private interface IProvider {

        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/manager")
        Call<ManagementModel> fetchManagementExperience(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/manager")
        Call<ManagementModel> putManagementExperience(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Body ManagementModel managementModel);

    }
}

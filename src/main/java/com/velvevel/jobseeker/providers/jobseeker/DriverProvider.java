/*
 * Fetches and saves a job seeker's driver details through the profile adapter, with GET and PUT on
 * the profile-modules/driver path. Both calls return at once and report through the callback.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.DriverModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class DriverProvider implements IRetrofitProvider {
    public DriverProvider() {}

    public void fetchDriver(String jwt, String jobSeekerId, Callback<DriverModel> callback) {
        Call<DriverModel> call = getProvider().fetchDriver(jwt, jobSeekerId);

        call.enqueue(callback);
    }

    public void updateDriver(String jwt, String jobSeekerId, DriverModel driverModel, Callback<Void> callback) {
        // The PUT sends the complete DriverModel and gets back only a status, so reading the
        // stored details needs fetchDriver.
        Call<Void> call = getProvider().updateDriver(jwt, jobSeekerId, driverModel);

        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        // A new interface instance is made from the adapter on every call.
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/driver")
        Call<DriverModel> fetchDriver(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/driver")
        Call<Void> updateDriver(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body DriverModel driverModel);
    }
}

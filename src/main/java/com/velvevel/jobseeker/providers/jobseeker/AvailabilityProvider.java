/*
 * Reads and replaces a job seeker's availability through the profile adapter: a GET returns the
 * whole collection, and a PUT sends a whole collection back to the same path. Both send the JWT as
 * the Authorization header and the seeker id as a path segment, and both run asynchronously.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.AvailabilityCollectionModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class AvailabilityProvider implements IRetrofitProvider {
    public AvailabilityProvider() {}

    public void updateAvailabilityCollection(String jwt, String jobSeekerId, AvailabilityCollectionModel availabilityCollectionModel, Callback<Void> availabilityCollectionModelCallback) {
        // The reply body is discarded because the type is Void. An HTTP error status still arrives
        // in onResponse rather than onFailure, so success must be checked with isSuccessful.
        Call<Void> call = getProvider().updateAvailabilityCollection(jwt, jobSeekerId, availabilityCollectionModel);

        call.enqueue(availabilityCollectionModelCallback);
    }

    public void fetchAvailabilityCollection(String jwt, String jobSeekerId, Callback<AvailabilityCollectionModel> availabilityCollectionModelCallback) {
        Call<AvailabilityCollectionModel> call = getProvider().fetchAvailabilityCollection(jwt, jobSeekerId);

        call.enqueue(availabilityCollectionModelCallback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/availability")
        Call<AvailabilityCollectionModel> fetchAvailabilityCollection(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/availability")
        Call<Void> updateAvailabilityCollection(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body AvailabilityCollectionModel availabilityCollectionModel);
    }
}

/*
 * Reads and updates a job seeker's application statuses, using the adapter from
 * Network.INSTANCE.getAdapter(). The fetch filters by the archived flag. The update first chooses
 * which id names the status in the path, then sends the archived flag both as a query parameter
 * and inside the request body.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.appstatus.AppStatusDetailPutRequestModel;
import com.velvevel.jobseeker.models.appstatus.ApplicationStatusCollection;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class AppStatusProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    public void fetchAppStatusCollection(String jwt, String jobSeekerId, boolean userArchived, Callback<ApplicationStatusCollection> callback) {
        Call<ApplicationStatusCollection> call = getProvider().fetchAppStatusCollection(jwt, jobSeekerId, userArchived);

        call.enqueue(callback);
    }

    public void updateAppStatus(String jwt, AppStatusDetailPutRequestModel putRequest, Callback<Void> callback) {

        String identifier;
        // The application id is used when it is non-null and non-empty; otherwise the profile
        // share id is used as it is. Example: application id "" and profile share id p1 give
        // .../app-status/p1.
        if (putRequest.getApplicationId() != null && !putRequest.getApplicationId().isEmpty()) {
            identifier = putRequest.getApplicationId();
        } else {
            identifier = putRequest.getProfileShareId();
        }
        // If getUserArchived returns null, Retrofit leaves the userArchived query parameter out.
        Call<Void> call = getProvider().updateAppStatus(jwt, putRequest.getJobSeekerId(), identifier, putRequest.getUserArchived(), putRequest);

        call.enqueue(callback);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/app-status")
        Call<ApplicationStatusCollection> fetchAppStatusCollection(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Query("userArchived") Boolean userArchived);

        @PUT("/v1/job-seekers/{jobSeekerId}/app-status/{appStatusId}")
        Call<Void> updateAppStatus(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Path("appStatusId") String appStatusId, @Query("userArchived") Boolean userArchived, @Body AppStatusDetailPutRequestModel putRequest);
    }
}

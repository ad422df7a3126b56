/*
 * Reads and replaces a job seeker's management-experience profile module over REST, with both
 * calls authenticated by an Authorization value the caller supplies. Each public method gets a new
 * Retrofit 1 proxy from getProvider, which uses the legacy RestAdapter for the stored Context, and
 * forwards its arguments to it. The result arrives asynchronously through the Callback.
 */
package com.velvevel.jobseeker.providers.profile;

import android.content.Context;

import com.velvevel.jobseeker.models.profile.ManagementModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.PUT;
import retrofit.http.Path;

public class ManagmentProvider implements IRetrofitProvider {
    private static final String TAG = "ManagmentProvider";

    private Context context;

    public ManagmentProvider(Context context){
        this.context = context;
    }

    /**
     * The authToken is sent as the whole Authorization header value. The jobSeekerId fills the
     * {jobSeekerId} path segment.
     */
    public void fetchManagementExperience(String authToken, String jobSeekerId, Callback<ManagementModel> callback){
        IProvider provider = getProvider();
        provider.fetchManagementExperience(authToken, jobSeekerId, callback);
    }

    /**
     * Sends the model as the PUT body to the same path the fetch reads, and the server's reply
     * reaches the callback as a ManagementModel as well.
     */
    public void putManagementExperience(String authToken, String jobSeekerId, ManagementModel managementModel, Callback<ManagementModel> callback){
        IProvider provider = getProvider();
        provider.putManagementExperience(authToken, jobSeekerId, managementModel, callback);
    }

    @Override
    public IProvider getProvider(){
        RestAdapter restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
        return restAdapter.create(IProvider.class);
    }

    /**
     * The GET and PUT share one path; a jobSeekerId of 42 resolves to
     * /job-seekers/42/profile-modules/manager.
     */
    private interface IProvider {
        @GET("/job-seekers/{jobSeekerId}/profile-modules/manager")
        void fetchManagementExperience(@Header("Authorization") String authToken, @Path("jobSeekerId") String jobSeekerId, Callback<ManagementModel> callback);

        @PUT("/job-seekers/{jobSeekerId}/profile-modules/manager")
        void putManagementExperience(@Header("Authorization") String authToken, @Path("jobSeekerId") String jobSeekerId, @Body ManagementModel managementModel, Callback<ManagementModel> callback);
    }
}

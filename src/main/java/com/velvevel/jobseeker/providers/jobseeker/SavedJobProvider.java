/*
 * Retrofit client that fetches one page of a job seeker's saved jobs. Each call builds the service
 * from the shared adapter and then enqueues an asynchronous GET. The result or the error goes to
 * the caller's callback.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import android.content.Context;

import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.providers.RestAdapter;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Deprecated
public class SavedJobProvider implements IRetrofitProvider {
    private Context context;

    public SavedJobProvider(Context context) {
        this.context = context;
    }

    /**
     * start and num are sent as string query parameters. The request runs asynchronously, so this
     * method returns before the callback fires.
     */
    public void fetchSavedJobs(String authToken, String seekerId, int start, int num, Callback<JobCollectionModel> callback) {
        ISavedJobProvider service = getProvider();
        service.fetchSavedJobs(authToken, seekerId, String.valueOf(start), String.valueOf(num)).enqueue(callback);
    }

    @Override
    public ISavedJobProvider getProvider() {
        Retrofit retrofit = RestAdapter.INSTANCE.getAdapter(context);
        return retrofit.create(ISavedJobProvider.class);
    }

    private interface ISavedJobProvider {
        /**
         * The token goes into the Authorization header exactly as given; no prefix is added here.
         */
        @GET("/v1/job-seekers/{jobSeekerId}/saved-jobs")
        Call<JobCollectionModel> fetchSavedJobs(@Header("Authorization") String authToken,
                                                @Path("jobSeekerId") String seekerId,
                                                @Query("start") String start,
                                                @Query("num") String num);
    }
}

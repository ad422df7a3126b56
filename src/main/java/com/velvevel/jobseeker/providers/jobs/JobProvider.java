package com.velvevel.jobseeker.providers.jobs;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Deprecated
public class JobProvider implements IRetrofitProvider {
    public JobProvider() {}

    public void fetchJob(String jobId, String jobSeekerId, Callback<JobDetailModel> callback) {
        // Both query flags are always sent as true. jobSeekerId goes in the query string, and
        // Retrofit omits it when it is null.
        Call<JobDetailModel> call = getProvider().fetchJobDetail(jobId, true, true, jobSeekerId);

        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/jobs/{id}")
        Call<JobDetailModel> fetchJobDetail(@Path("id") String jobId, @Query("expiredOk") boolean expiredOk, @Query("simplehtml") boolean simplehtml, @Query("jobseekerid") String jobSeekerId);
    }
}

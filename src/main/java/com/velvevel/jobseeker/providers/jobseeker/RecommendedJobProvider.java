/*
 * Fetches recommended jobs asynchronously. The request object is flattened into string query
 * parameters and sent with the token as the Authorization header, through a proxy built on the
 * profile adapter. Nothing is stored between calls.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobRecommendationCollectionGetRequest;
import com.velvevel.jobseeker.providers.QueryMapper;
import com.velvevel.providers.IRetrofitProvider;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public class RecommendedJobProvider implements IRetrofitProvider {
    public void fetchRecommendedJobs(String token,
                                     JobRecommendationCollectionGetRequest request,
                                     Callback<JobCollectionModel> callback) {
        // Each map entry becomes one query parameter of the GET. Retrofit rejects a null key or
        // value while building the request and reports it to the callback.
        HashMap<String, String> queryMap = QueryMapper.build(request);
        getProvider().fetchRecommendedJobs(token, queryMap).enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/jobs/recommendations")
        Call<JobCollectionModel> fetchRecommendedJobs(@Header("Authorization") String token,
                                                      @QueryMap HashMap<String, String> queryMap);
    }
}

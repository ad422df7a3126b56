/*
 * Runs job search calls on two Retrofit generations. The single job lookup goes through Retrofit 2
 * on Network.INSTANCE.getAdapter(). The list, map, query prediction and location suggestion calls
 * go through Retrofit 1 on a legacy adapter made from the stored context. Query-style requests are
 * flattened by QueryMapper into maps that are already encoded, while body-style requests send the
 * request object as it is.
 */
package com.velvevel.jobseeker.providers.jobs;

import android.content.Context;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.JobCollectionRequest;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionCollectionGetResponse;
import com.velvevel.jobseeker.models.jobs.JobLocationPredictionRequest;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionCollectionGetResponse;
import com.velvevel.jobseeker.models.jobs.JobQueryPredictionRequest;
import com.velvevel.jobseeker.models.jobs.map.JobMapCollectionPostRequest;
import com.velvevel.jobseeker.models.jobs.map.JobMapCollectionRequestBase;
import com.velvevel.jobseeker.models.jobs.map.MapCollectionModel;
import com.velvevel.jobseeker.providers.QueryMapper;
import com.velvevel.providers.IRetrofitProvider;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Deprecated
public class JobProvider implements IRetrofitProvider {
    /**
     * This stays null when the no-argument constructor is used, and that null is what
     * getLegacyAdapter then receives.
     */
    private Context context;

    public JobProvider() {}

    /**
     * For the Retrofit 1 calls below, which take the legacy adapter of this context.
     */
    public JobProvider(Context context) {
        this.context = context;
    }

    public void fetchJob(String jobId, String jobSeekerId, Callback<JobDetailModel> callback) {
        // Both detail lookups always send expiredOk=true and simplehtml=true. Only this one adds
        // the job seeker id, and it runs on Retrofit 2, so its callback type differs from the
        // overload below.
        Call<JobDetailModel> call = getProvider().fetchJobDetail(jobId, true, true, jobSeekerId);

        call.enqueue(callback);
    }

    /**
     * The same job detail request without a job seeker id.
     */
    public void fetchJob(String jobId, retrofit.Callback<JobDetailModel> callback) {
        getLegacyProvider().fetchJobDetail(jobId, true, true, callback);
    }

    /**
     * The request's exposed fields go in the query string, already encoded by QueryMapper.
     */
    public void fetchJobs(String authToken, JobCollectionRequest request, retrofit.Callback<JobCollectionModel> callback) {
        getLegacyProvider().fetchJobs(authToken, QueryMapper.build(request), callback);
    }

    /**
     * A drawn-area search of the job list: the request, polygons included, goes as the body.
     */
    public void fetchJobListForMap(String authToken, JobCollectionRequest request, retrofit.Callback<JobCollectionModel> callback) {
        getLegacyProvider().fetchJobsPost(authToken, request, callback);
    }

    public void fetchMapJobs(String authToken, JobMapCollectionRequestBase request, retrofit.Callback<MapCollectionModel> callback) {
        // Uses the same query flattening as fetchJobs, but calls /v1/jobs/map and returns a map
        // collection.
        getLegacyProvider().fetchMapJobs(authToken, QueryMapper.build(request), callback);
    }

    public void fetchMapJobsPost(String authToken, JobMapCollectionPostRequest request, retrofit.Callback<MapCollectionModel> callback) {
        // The POST form of the map search, where the request object becomes the body instead of
        // query parameters.
        getLegacyProvider().fetchMapJobsPost(authToken, request, callback);
    }

    /**
     * Blocking; a failed call throws RetrofitError.
     */
    public JobQueryPredictionCollectionGetResponse fetchQueryPredictions(JobQueryPredictionRequest request) {
        // Android rejects network work on the main thread, so call this from a background thread.
        return getLegacyProvider().fetchQueryPredictions(QueryMapper.build(request));
    }

    public void fetchQueryPredictions(JobQueryPredictionRequest request, retrofit.Callback<JobQueryPredictionCollectionGetResponse> callback) {
        // The asynchronous twin of the blocking method above: it sends the same query and delivers
        // the result to the Retrofit 1 callback.
        getLegacyProvider().fetchQueryPredictions(QueryMapper.build(request), callback);
    }

    /**
     * Blocking; a failed call throws RetrofitError.
     */
    public JobLocationPredictionCollectionGetResponse fetchLocationPredictions(JobLocationPredictionRequest request) {
        return getLegacyProvider().fetchLocationPredictions(QueryMapper.build(request));
    }

    public void fetchLocationPredictions(JobLocationPredictionRequest request, retrofit.Callback<JobLocationPredictionCollectionGetResponse> callback) {
        // The asynchronous twin of the blocking location lookup; both call
        // /v1/jobs/location-suggest.
        getLegacyProvider().fetchLocationPredictions(QueryMapper.build(request), callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    private ILegacyProvider getLegacyProvider() {
        // getLegacyAdapter is called again for every request, with whatever context this provider
        // holds.
        return com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context).create(ILegacyProvider.class);
    }

    /**
     * This interface uses only the short names GET, Path and Query, which are imported from
     * retrofit2, so any method added here must stay on Retrofit 2 types.
     */
    private interface IProvider {
        @GET("/v1/jobs/{id}")
        Call<JobDetailModel> fetchJobDetail(@Path("id") String jobId, @Query("expiredOk") boolean expiredOk, @Query("simplehtml") boolean simplehtml, @Query("jobseekerid") String jobSeekerId);
    }

    /**
     * Retrofit 1. The query maps come from QueryMapper, which encodes the values and joins a
     * list's items as repeated keys, so they are sent as they are.
     */
    private interface ILegacyProvider {
        /**
         * In this file the short names Header, Body, POST and QueryMap come from Retrofit 1, while
         * GET, Path and Query come from Retrofit 2. That is why these methods spell out
         * retrofit.http.GET, Path and Query in full, keeping every annotation on one version.
         */
        @retrofit.http.GET("/v1/jobs/{id}")
        void fetchJobDetail(@retrofit.http.Path("id") String jobId, @retrofit.http.Query("expiredOk") boolean expiredOk, @retrofit.http.Query("simplehtml") boolean simplehtml, retrofit.Callback<JobDetailModel> callback);

        @retrofit.http.GET("/v1/jobs")
        void fetchJobs(@Header("Authorization") String authToken, @QueryMap(encodeValues = false) Map<String, String> query, retrofit.Callback<JobCollectionModel> callback);

        @POST("/v1/jobs")
        void fetchJobsPost(@Header("Authorization") String authToken, @Body JobCollectionRequest request, retrofit.Callback<JobCollectionModel> callback);

        @retrofit.http.GET("/v1/jobs/map")
        void fetchMapJobs(@Header("Authorization") String authToken, @QueryMap(encodeValues = false) Map<String, String> query, retrofit.Callback<MapCollectionModel> callback);

        @POST("/v1/jobs/map")
        void fetchMapJobsPost(@Header("Authorization") String authToken, @Body JobMapCollectionPostRequest request, retrofit.Callback<MapCollectionModel> callback);

        @retrofit.http.GET("/v1/jobs/query-predictions")
        JobQueryPredictionCollectionGetResponse fetchQueryPredictions(@QueryMap(encodeValues = false) Map<String, String> query);

        @retrofit.http.GET("/v1/jobs/query-predictions")
        void fetchQueryPredictions(@QueryMap(encodeValues = false) Map<String, String> query, retrofit.Callback<JobQueryPredictionCollectionGetResponse> callback);

        @retrofit.http.GET("/v1/jobs/location-suggest")
        JobLocationPredictionCollectionGetResponse fetchLocationPredictions(@QueryMap(encodeValues = false) Map<String, String> query);

        @retrofit.http.GET("/v1/jobs/location-suggest")
        void fetchLocationPredictions(@QueryMap(encodeValues = false) Map<String, String> query, retrofit.Callback<JobLocationPredictionCollectionGetResponse> callback);
    }
}

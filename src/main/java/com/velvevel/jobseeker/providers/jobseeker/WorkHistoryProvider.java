/*
 * Manages a job seeker's employment history on the profile-modules/employment endpoints through
 * the profile adapter. Single entries can be added, updated and deleted, and the whole collection
 * can be listed or replaced. Every public method creates a proxy, passes the token and job-seeker
 * id, and enqueues, so it returns before the request finishes. Entry-level calls take the entry id
 * as the {id} path segment, while collection-level calls use the bare employment path.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel;
import com.velvevel.jobseeker.models.profile.ProfilePutRequestModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class WorkHistoryProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    public void addWorkHistoryDetail(String token, String jobSeekerId, WorkHistoryDetailModel workHistoryDetailModel, Callback<WorkHistoryDetailModel> callback) {
        getProvider().addWorkHistoryDetail(token, jobSeekerId, workHistoryDetailModel).enqueue(callback);
    }

    public void deleteWorkHistoryDetail(String token, String jobSeekerId, String detailModelId, Callback<Void> callback) {
        // The caller supplies the entry id directly, unlike updateWorkHistoryDetail, which reads
        // it from the model. The response body is not converted, so only the status signals
        // success.
        getProvider().deleteWorkHistoryDetail(token, jobSeekerId, detailModelId).enqueue(callback);
    }

    public void fetchWorkHistoryCollection(String token, String jobSeekerId, Callback<WorkHistoryCollectionModel> callback) {
        getProvider().fetchWorkHistoryCollection(token, jobSeekerId).enqueue(callback);
    }

    public void updateWorkHistoryCollection(String token, String jobSeekerId, ProfilePutRequestModel request, Callback<Void> callback) {
        // The replacement body is a ProfilePutRequestModel, the same request type
        // ReferenceProvider uses for its collection, rather than a list of WorkHistoryDetailModel.
        getProvider().updateWorkHistoryCollection(token, jobSeekerId, request).enqueue(callback);
    }

    public void updateWorkHistoryDetail(String token, String jobSeekerId, WorkHistoryDetailModel workHistoryDetailModel, Callback<WorkHistoryDetailModel> callback) {
        // getId() is called before the request exists, so a null model throws NullPointerException
        // here. A null id fails in Retrofit's URL building and is reported to the callback. For
        // example, id "7" gives PUT .../employment/7.
        getProvider().updateWorkHistoryDetail(token, jobSeekerId, workHistoryDetailModel.getId(), workHistoryDetailModel).enqueue(callback);
    }

    private interface IProvider {

        @POST("/v1/job-seekers/{jobSeekerId}/profile-modules/employment")
        Call<WorkHistoryDetailModel> addWorkHistoryDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Body WorkHistoryDetailModel jobHistoryDetailModel);

        @DELETE("/v1/job-seekers/{jobSeekerId}/profile-modules/employment/{id}")
        Call<Void> deleteWorkHistoryDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Path("id") String detailModelId);

        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/employment")
        Call<WorkHistoryCollectionModel> fetchWorkHistoryCollection(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/employment")
        Call<Void> updateWorkHistoryCollection(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Body ProfilePutRequestModel requestModel);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/employment/{id}")
        Call<WorkHistoryDetailModel> updateWorkHistoryDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Path("id") String detailModelId, @Body WorkHistoryDetailModel detailModel);
    }
}

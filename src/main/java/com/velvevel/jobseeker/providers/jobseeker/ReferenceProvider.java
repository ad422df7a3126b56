/*
 * Manages a job seeker's references through REST calls on the profile adapter: create, delete,
 * list, replace the collection and update one entry. Each public method builds a Retrofit proxy,
 * sends the token as the Authorization header and the job-seeker id as a path segment, and
 * enqueues the Call, so results arrive only through the callback. Single-entry operations address
 * /references/{referenceId}, and collection operations address /references.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.ReferenceCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.ReferenceDetailModel;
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

public class ReferenceProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    public void addReferenceDetail(String token, String jobSeekerId, ReferenceDetailModel reference, Callback<ReferenceDetailModel> callback) {
        getProvider().addReferenceDetail(token, jobSeekerId, reference).enqueue(callback);
    }

    public void deleteReferenceDetail(String token, String jobSeekerId, String referenceId, Callback<Void> callback) {
        // With Callback<Void>, success is known only from the response status, because no body is
        // converted.
        getProvider().deleteReferenceDetail(token, jobSeekerId, referenceId).enqueue(callback);
    }

    public void fetchReferenceCollection(String token, String jobSeekerId, Callback<ReferenceCollectionModel> callback) {
        getProvider().fetchReferenceCollection(token, jobSeekerId).enqueue(callback);
    }

    public void updateReferenceCollection(String token, String jobSeekerId, ProfilePutRequestModel request, Callback<Void> callback) {
        // The collection is replaced with a ProfilePutRequestModel rather than a list of
        // references. As with delete, the response body is not converted.
        getProvider().updateReferenceCollection(token, jobSeekerId, request).enqueue(callback);
    }

    public void updateReferenceDetail(String token, String jobSeekerId, ReferenceDetailModel reference, Callback<ReferenceDetailModel> callback) {
        // The reference id is read from the model itself. A null reference therefore throws
        // NullPointerException here before anything is enqueued, and a getId() of null is rejected
        // when Retrofit builds the URL. For example, id "42" gives PUT .../references/42 with the
        // same model as the body.
        getProvider().updateReferenceDetail(token, jobSeekerId, reference.getId(), reference).enqueue(callback);
    }

    private interface IProvider {

        @POST("/v1/job-seekers/{jobSeekerId}/profile-modules/references")
        Call<ReferenceDetailModel> addReferenceDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Body ReferenceDetailModel referenceDetailModel);

        @DELETE("/v1/job-seekers/{jobSeekerId}/profile-modules/references/{referenceId}")
        Call<Void> deleteReferenceDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Path("referenceId") String referenceId);

        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/references")
        Call<ReferenceCollectionModel> fetchReferenceCollection(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/references")
        Call<Void> updateReferenceCollection(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Body ProfilePutRequestModel requestModel);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/references/{referenceId}")
        Call<ReferenceDetailModel> updateReferenceDetail(@Header("Authorization") String token, @Path("jobSeekerId") String jobSeekerId, @Path("referenceId") String referenceId, @Body ReferenceDetailModel detailModel);
    }
}

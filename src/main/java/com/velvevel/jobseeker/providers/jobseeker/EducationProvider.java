/*
 * Manages a job seeker's education entries through the profile adapter: it adds one entry, updates
 * or deletes one by its id, fetches the whole collection, or replaces the collection with a
 * profile put request. Adding or updating a single entry parses the reply as an
 * EducationDetailModel, while the collection update and the delete return only a status. Every
 * call sends the JWT as the Authorization header and runs asynchronously.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.EducationCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.EducationDetailModel;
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

public class EducationProvider implements IRetrofitProvider {

    public EducationProvider() {}

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(IProvider.class);
    }

    public void addEducationDetail(String jwt, String jobSeekerId, EducationDetailModel educationDetailModel, Callback<EducationDetailModel> callback) {
        // A new entry is posted to the collection path itself, with no id in the URL.
        Call<EducationDetailModel> call = getProvider().addEducationDetail(jwt, jobSeekerId, educationDetailModel);

        call.enqueue(callback);
    }

    public void deleteEducationDetail(String jwt, String jobSeekerId, String educationId, Callback<Void> callback) {
        // The entry to remove is named only by educationId in the path; no body is sent.
        Call<Void> call = getProvider().deleteEducationDetail(jwt, jobSeekerId, educationId);

        call.enqueue(callback);
    }

    public void fetchEducationCollection(String jwt, String jobSeekerId, Callback<EducationCollectionModel> callback) {
        Call<EducationCollectionModel> call = getProvider().fetchEducationCollection(jwt, jobSeekerId);

        call.enqueue(callback);
    }

    public void updateEducationCollection(String jwt, String jobSeekerId, ProfilePutRequestModel putRequest, Callback<Void> callback) {
        // The collection is replaced with a ProfilePutRequestModel, which is a different type from
        // the EducationCollectionModel that the fetch returns.
        Call<Void> call = getProvider().updateEducationCollection(jwt, jobSeekerId, putRequest);

        call.enqueue(callback);
    }

    public void updateEducationDetail(String jwt, String jobSeekerId, EducationDetailModel educationDetailModel, Callback<EducationDetailModel> callback) {
        // The path id comes from the model itself, so the model must already hold its id; with a
        // null id, Retrofit cannot fill the {educationId} segment.
        Call<EducationDetailModel> call = getProvider().updateEducationDetail(jwt, jobSeekerId, educationDetailModel.getId(), educationDetailModel);

        call.enqueue(callback);
    }

    private interface IProvider {
        /**
         * Updating and deleting one entry share the /education/{educationId} path and differ only
         * in HTTP method.
         */
        @DELETE("/v1/job-seekers/{jobSeekerId}/profile-modules/education/{educationId}")
        Call<Void> deleteEducationDetail(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Path("educationId") String educationId);

        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/education")
        Call<EducationCollectionModel> fetchEducationCollection(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/education")
        Call<Void> updateEducationCollection(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body ProfilePutRequestModel putRequest);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/education/{educationId}")
        Call<EducationDetailModel> updateEducationDetail(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Path("educationId") String educationId, @Body EducationDetailModel educationDetailModel);

        @POST("/v1/job-seekers/{jobSeekerId}/profile-modules/education")
        Call<EducationDetailModel> addEducationDetail(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body EducationDetailModel educationDetailModel);

    }
}

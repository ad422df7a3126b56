/*
 * Handles the Traitify assessment over HTTP: fetching the slide deck, submitting answers and
 * reading career results. Unlike the other providers, it builds its proxy on the long-connection
 * adapter. putSlides and fetchResults share the traitify/careers path. One is a PUT with a
 * TraitifyRequestModel body, answered by a ResultModel, and the other is a GET answered by a
 * TraitifyResponseModel.
 */
package com.velvevel.jobseeker.providers.profile;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.profile.traitify.TraitifyRequestModel;
import com.velvevel.jobseeker.models.profile.traitify.TraitifyResponseModel;
import com.velvevel.jobseeker.models.profile.traitify.results.ResultModel;
import com.velvevel.jobseeker.models.profile.traitify.slides.SlideCollectionModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class TraitifyProvider implements IRetrofitProvider {
    public void fetchResults(String token, String jobSeekerId, Callback<TraitifyResponseModel> callback) {
        getProvider().fetchResults(token, jobSeekerId).enqueue(callback);
    }

    public void fetchSlides(Callback<SlideCollectionModel> callback) {
        // The slide request carries no Authorization header and no job-seeker id, so its path is
        // the same for every caller.
        getProvider().fetchSlides().enqueue(callback);
    }

    public void putSlides(String token, String jobSeekerId, TraitifyRequestModel traitifyRequestModel, Callback<ResultModel> callback) {
        getProvider().putSlides(token, jobSeekerId, traitifyRequestModel).enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        // All three endpoints use this adapter, so its base URL and settings apply here instead of
        // the profile adapter's.
        return Network.INSTANCE.getLongConnectionAdapter().create(IProvider.class);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules/traitify/careers")
        Call<TraitifyResponseModel> fetchResults(@Header("Authorization") String token,
                                                 @Path("jobSeekerId") String jobSeekerId);

        @GET("/v1/job-seekers/assessments/traitify/slides")
        Call<SlideCollectionModel> fetchSlides();

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-modules/traitify/careers")
        Call<ResultModel> putSlides(@Header("Authorization") String token,
                                    @Path("jobSeekerId") String jobSeekerId,
                                    @Body TraitifyRequestModel traitifyRequestModel);
    }
}

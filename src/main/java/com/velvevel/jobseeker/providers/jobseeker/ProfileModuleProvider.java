/*
 * Wraps the job-seeker profile endpoints (profile modules, profile shares and public-profile
 * status) as asynchronous Retrofit calls. Each public method gets a proxy of the private interface
 * from getProvider and calls the matching method. The token goes in the Authorization header and
 * the job-seeker id in the path, and the resulting Call is then enqueued. Methods return at once,
 * and the response or failure reaches only the supplied Callback. No state is kept between calls.
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.ProfileShareModel;
import com.velvevel.jobseeker.models.jobseeker.ProfileShareRequestModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class ProfileModuleProvider implements IRetrofitProvider {

    @Override
    public IProfileModuleProvider getProvider() {
        // A new proxy is requested from the profile adapter on every call, and the paths below are
        // resolved against that adapter's base URL.
        return Network.INSTANCE.getProfileAdapter().create(IProfileModuleProvider.class);
    }

    public void getProfileModules(String token, String jobSeekerId, Callback<ProfileModuleCollectionModel> callback) {
        // The token is sent verbatim, with no prefix added here. A null jobSeekerId is rejected by
        // Retrofit when it builds the request inside enqueue, so the error reaches the callback's
        // failure path instead of being thrown here.
        getProvider().getProfileModules(token, jobSeekerId).enqueue(callback);
    }

    public void postProfileShare(String token, String jobSeekerId, ProfileShareRequestModel share, Callback<ProfileShareModel> callback) {
        getProvider().postProfileShare(token, jobSeekerId, share).enqueue(callback);
    }

    /**
     * The value passed as profileShareId is sent as the {profileShareId} segment of the URL.
     * Retrofit URL-encodes it.
     */
    public void putProfileShare(String token, String jobSeekerId, String profileShareId, Callback<ProfileShareModel> callback) {
        getProvider().putProfileShare(token, jobSeekerId, profileShareId).enqueue(callback);
    }

    public void getPublicProfileStatus(String token, String jobSeekerId, Callback<PublicProfileStatus> callback) {
        getProvider().getPublicProfileStatus(token, jobSeekerId).enqueue(callback);
    }

    public void updatePublicProfile(String token, String jobSeekerId, PublicProfileUpdate update, Callback<PublicProfileStatus> callback) {
        // The update goes to the job-seeker resource itself, the same path getPublicProfileStatus
        // reads, and the response is parsed as a PublicProfileStatus.
        getProvider().setPublicProfileStatus(token, jobSeekerId, update).enqueue(callback);
    }

    private interface IProfileModuleProvider {

        @GET("/v1/job-seekers/{jobSeekerId}/profile-modules")
        Call<ProfileModuleCollectionModel> getProfileModules(@Header("Authorization") String token,
                                                      @Path("jobSeekerId") String jobSeekerId);

        @POST("/v1/job-seekers/{jobSeekerId}/profile-shares")
        Call<ProfileShareModel> postProfileShare(@Header("Authorization") String token,
                                                      @Path("jobSeekerId") String jobSeekerId,
                                                      @Body ProfileShareRequestModel share);

        @PUT("/v1/job-seekers/{jobSeekerId}/profile-shares/{profileShareId}")
        Call<ProfileShareModel> putProfileShare(@Header("Authorization") String token,
                                               @Path("jobSeekerId") String jobSeekerId,
                                               @Path("profileShareId") String profileShareId);

        @GET("/v1/job-seekers/{jobSeekerId}")
        Call<PublicProfileStatus> getPublicProfileStatus(@Header("Authorization") String token,
                                        @Path("jobSeekerId") String jobSeekerId);

        /**
         * This path has no leading slash, unlike the others. Retrofit therefore resolves it
         * relative to the base URL's own path rather than from the host root, and the two forms
         * reach the same URL only when the base URL has no path.
         */
        @PUT("v1/job-seekers/{jobSeekerId}")
        Call<PublicProfileStatus> setPublicProfileStatus(@Header("Authorization") String token,
                         @Path("jobSeekerId") String jobSeekerId,
                         @Body PublicProfileUpdate update);

    }
}

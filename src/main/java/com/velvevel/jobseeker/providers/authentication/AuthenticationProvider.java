/*
 * Sends job seeker authentication requests to the one /v1/authentication path on the profile
 * adapter. GET reads the job seeker for a token, POST registers one, and PUT updates one from a
 * social sign-in request. Each public method builds its call from a new SeekerMpi and enqueues it,
 * so it returns at once and the outcome reaches the callback.
 */
package com.velvevel.jobseeker.providers.authentication;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.authentication.RegisterRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class AuthenticationProvider implements IRetrofitProvider {
    public AuthenticationProvider() {
    }

    public void fetchJobSeeker(String token, Callback<JobSeeker> callback) {
        // The token goes into the Authorization header unchanged, so it must already include any
        // scheme prefix the server expects.
        Call<JobSeeker> call = getProvider().fetchJobSeeker(token);

        call.enqueue(callback);
    }

    public void addJobSeeker(@Body RegisterRequest requestModel, Callback<JobSeeker> callback) {
        Call<JobSeeker> call = getProvider().addJobSeeker(requestModel);

        call.enqueue(callback);
    }

    /**
     * Unlike the other two calls, this reply is parsed as a SocialAuthenticationResponse, not a
     * JobSeeker.
     */
    public void updateJobSeeker(@Body SocialAuthenticationRequest socialAuthenticationRequest, Callback<SocialAuthenticationResponse> callback) {
        Call<SocialAuthenticationResponse> call = getProvider().updateJobSeeker(socialAuthenticationRequest);

        call.enqueue(callback);
    }


    @Override
    public SeekerMpi getProvider() {
        return Network.INSTANCE.getProfileAdapter().create(SeekerMpi.class);
    }


    private interface SeekerMpi {
        @GET("/v1/authentication")
        Call<JobSeeker> fetchJobSeeker(@Header("Authorization") String token);

        @POST("/v1/authentication")
        Call<JobSeeker> addJobSeeker(@Body RegisterRequest registerRequest);

        @PUT("/v1/authentication")
        Call<SocialAuthenticationResponse> updateJobSeeker(@Body SocialAuthenticationRequest socialAuthenticationRequest);
    }
}

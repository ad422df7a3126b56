/*
 * Describes the three authentication requests for Retrofit. All three use the /authentication path
 * and differ only by HTTP method: GET carries the Basic Authorization header built for sign-in,
 * POST carries a registration body, and PUT carries a social sign-in body. Because each method
 * returns void and takes a Callback, Retrofit runs it asynchronously and hands the decoded result
 * to that callback.
 */
package com.velvevel.jobseeker.services.mpi.authentication.providers;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.mpi.authentication.models.RegisterRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface IAuthenticationProvider {

    @GET("/authentication")
    void get(@Header("Authorization") String auth, Callback<JobSeekerDetailModel> callback);

    @POST("/authentication")
    void post(@Body RegisterRequest registerRequest, Callback<JobSeekerDetailModel> callback);

    @PUT("/authentication")
    void put(@Body SocialAuthenticationRequest social, Callback<SocialAuthenticationResponse> callback);

}

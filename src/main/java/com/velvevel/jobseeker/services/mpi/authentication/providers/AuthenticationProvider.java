/*
 * Implements the authentication interface by delegation. Each of get, post and put forwards its
 * arguments unchanged to a Retrofit-generated implementation of the same interface. That
 * implementation is built on first use from restAdapter, which comes from BaseProvider, and later
 * calls reuse it.
 */
package com.velvevel.jobseeker.services.mpi.authentication.providers;

import android.content.Context;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.mpi.BaseProvider;
import com.velvevel.jobseeker.services.mpi.authentication.models.RegisterRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;

public class AuthenticationProvider extends BaseProvider implements IAuthenticationProvider {

    protected AuthenticationProvider(Context context) {
        super(context);
    }

    /**
     * Stays null until getAuthenticationProvider first runs; after that it holds the generated
     * client for this provider instance.
     */
    private IAuthenticationProvider authenticationProvider;

    /**
     * Retrofit reads the request annotations from IAuthenticationProvider when it builds the
     * client, so the annotations repeated on these overrides do not shape the request.
     */
    @Override
    public void get(@Header("Authorization") String auth, Callback<JobSeekerDetailModel> callback) {
        getAuthenticationProvider().get(auth, callback);
    }

    @Override
    public void post(@Body RegisterRequest registerRequest, Callback<JobSeekerDetailModel> callback) {
        getAuthenticationProvider().post(registerRequest, callback);
    }

    @Override
    public void put(@Body SocialAuthenticationRequest social, Callback<SocialAuthenticationResponse> callback) {
        getAuthenticationProvider().put(social, callback);
    }

    /**
     * Creates the client only while the field is null, so restAdapter.create runs once per
     * instance no matter which verb is called first.
     */
    private IAuthenticationProvider getAuthenticationProvider() {
        if (authenticationProvider == null) {
            authenticationProvider = restAdapter.create(IAuthenticationProvider.class);
        }

        return authenticationProvider;
    }

}

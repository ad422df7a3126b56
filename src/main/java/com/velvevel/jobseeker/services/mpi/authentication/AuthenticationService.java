/*
 * Handles the authentication calls: registering, signing in with email and password, and signing
 * in through a social account. Each method passes its input to an HTTP verb method it inherits
 * from AuthenticationProvider, and the result arrives later through the given Retrofit Callback.
 */
package com.velvevel.jobseeker.services.mpi.authentication;

import android.content.Context;
import android.util.Base64;

import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel;
import com.velvevel.jobseeker.services.mpi.authentication.models.RegisterRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationRequest;
import com.velvevel.jobseeker.services.mpi.authentication.models.SocialAuthenticationResponse;
import com.velvevel.jobseeker.services.mpi.authentication.providers.AuthenticationProvider;

import retrofit.Callback;

public class AuthenticationService extends AuthenticationProvider {

    public AuthenticationService(Context context) {
        super(context);
    }

    public void register(RegisterRequest registerRequest, Callback<JobSeekerDetailModel> callback) {
        post(registerRequest, callback);
    }

    public void signIn(String email, String password, Callback<JobSeekerDetailModel> callback) {
        // Builds an HTTP Basic Authorization value from the text email:password. NO_WRAP keeps a
        // line break out of the header value, so for long credentials the value stays on one line.
        byte[] input = String.format("%s:%s", email, password).getBytes();
        String base64 = String.format("Basic %s", Base64.encodeToString(input, Base64.NO_WRAP).trim());
        get(base64, callback);
    }

    public void signInWithSocial(SocialAuthenticationRequest socialUser, Callback<SocialAuthenticationResponse> callback) {
        put(socialUser, callback);
    }
}

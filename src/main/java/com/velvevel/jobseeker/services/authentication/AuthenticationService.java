/*
 * Runs three sign-in flows (registration, email and password sign-in, and social sign-in) against
 * the authentication provider and turns each asynchronous reply into a callback result. On success
 * each flow records the member id for event signals and tolerates a failure there; registration
 * also runs the job seeker service's post-sign-in setup. Error bodies are parsed by getError into
 * the first AuthMessage. That message's name, or the HTTP status message when it is empty, becomes
 * the text given to ExceptionFactory. Transport failures pass through ExceptionFactory and
 * killJobSeekerWhen401 before they reach the callback.
 */
package com.velvevel.jobseeker.services.authentication;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvevel.Services;
import com.velvevel.jobseeker.app.authentication.JobseekerAuthenticationCallback;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.models.authentication.RegisterRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse;
import com.velvevel.jobseeker.models.jobseeker.AuthDetail;
import com.velvevel.jobseeker.models.jobseeker.AuthMessage;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.authentication.AuthenticationProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.signals.Signals;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AuthenticationService {
    private static final GsonBuilder gsonBuilder = new GsonBuilder();
    private static final Gson GSON;

    static {
        // Upper camel case naming means a Java field such as messages is read from the JSON key
        // Messages when error bodies are parsed.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        GSON = gsonBuilder.create();
    }

    public void register(final Context context, RegisterRequest request, final JobseekerAuthenticationCallback callback) {

        AuthenticationProvider provider = new AuthenticationProvider();


        provider.addJobSeeker(request, new Callback<JobSeeker>() {

            @Override
            public void onResponse(Call<JobSeeker> call, Response<JobSeeker> response) {

                // All work on a reply, including recording the member id and the post-sign-in
                // setup, is skipped when no callback is given.
                if (null != callback) {
                    if (response.isSuccessful()) {
                        JobSeeker jobSeeker = response.body();
                        if (jobSeeker != null) {
                            try {
                                // A failure to record the member id is only logged, so sign-in
                                // still completes.
                                Signals.setMemberId(jobSeeker.getMemberId());
                            } catch (Exception ex) {
                                Log.d("eventing", "setting memberId failed");
                            }
                            // This runs only when the body is present, but success is reported
                            // even with a null body.
                            Services.getJobSeekerService().postSignInInitialization(context, jobSeeker);
                        }
                        callback.success(jobSeeker);

                    } else {
                        AuthMessage oAuthMessage = getError(response.errorBody());
                        String message = "";
                        String errorName = "";
                        // The error name comes from the first server message when it is non-empty,
                        // and otherwise from the HTTP status message; the text stays empty when no
                        // message was parsed.
                        if (oAuthMessage != null && oAuthMessage.getName() != null && !oAuthMessage.getName().isEmpty()) {
                            errorName = oAuthMessage.getName();
                        } else {
                            errorName = response.message();
                        }
                        if (oAuthMessage != null) {
                            message = oAuthMessage.getText();
                        }
                        // The exception type depends only on the status code; for example, 412
                        // gives a ValidationException carrying errorName.
                        callback.failure(ExceptionFactory.getException(response, errorName), errorName, message);
                    }
                }


            }

            @Override
            public void onFailure(Call<JobSeeker> call, Throwable t) {

                RestException exception = ExceptionFactory.getException(t);

                // The exception is first offered to the job seeker service's 401 handling, then
                // reported with the fixed label as both name and message.
                Services.getJobSeekerService().killJobSeekerWhen401(context, exception);

                if (null != callback) {
                    callback.failure(exception, "Network Failure", "Network Failure");
                }
            }
        });
    }

    public void signIn(final Context context, String email, String password, final JobseekerAuthenticationCallback callback) {

        String authString = email + ":" + password;
        String authStringEnc = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP).trim();

        AuthenticationProvider provider = new AuthenticationProvider();

        // Unlike register, this flow runs no post-sign-in initialization.
        provider.fetchJobSeeker(authStringEnc, new Callback<JobSeeker>() {

            @Override
            public void onResponse(Call<JobSeeker> call, Response<JobSeeker> response) {
                if (null != callback) {

                    JobSeeker jobSeeker = response.body();

                    if(response.isSuccessful()) {
                        if(jobSeeker != null) {
                            try {
                                Signals.setMemberId(jobSeeker.getMemberId());
                            } catch (Exception ex) {
                                Log.d("eventing", "setting memberId failed");
                            }
                        }

                        callback.success(jobSeeker);
                    } else {
                        AuthMessage oAuthMessage = getError(response.errorBody());
                        String errorName = "";

                        if(oAuthMessage != null && oAuthMessage.getName() != null && !oAuthMessage.getName().isEmpty()) {
                            errorName = oAuthMessage.getName();
                        } else {
                            errorName = response.message();
                        }

                        // With no parsed message, both name and text reach the callback as null.
                        // Otherwise the message's own name is passed even when it is empty, while
                        // errorName feeds only the exception.
                        if (oAuthMessage == null) {
                            callback.failure(ExceptionFactory.getException(response,errorName), null, null);
                        } else {
                            String message = oAuthMessage.getText();
                            callback.failure(ExceptionFactory.getException(response, errorName), oAuthMessage.getName(), message);
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<JobSeeker> call, Throwable t) {

                RestException exception = ExceptionFactory.getException(t);

                Services.getJobSeekerService().killJobSeekerWhen401(context, exception);

                if (null != callback) {
                    callback.failure(exception, "Network Failure", "Network Failure");
                }
            }
        });
    }

    public void signInWithSocial(final Context context, SocialAuthenticationRequest request, final ICallback<SocialAuthenticationResponse> callback) {

        AuthenticationProvider provider = new AuthenticationProvider();

        // Social sign-in reports failures through a single-argument ICallback, so only the
        // exception reaches the caller, with errorName as its message.
        provider.updateJobSeeker(request, new Callback<SocialAuthenticationResponse>() {

            @Override
            public void onResponse(Call<SocialAuthenticationResponse> call, Response<SocialAuthenticationResponse> response) {
                if(null != callback) {
                    SocialAuthenticationResponse socialResponse = response.body();

                    if(response.isSuccessful()) {
                        // The member id is read from the nested job seeker, which may be absent
                        // even on success.
                        if (socialResponse != null && socialResponse.getJobSeeker() != null) {
                            try {
                                Signals.setMemberId(socialResponse.getJobSeeker().getMemberId());
                            } catch (Exception e) {
                                Log.d("eventing", "setting memberId failed");
                            }
                        }
                        callback.success(socialResponse);
                    } else {
                        AuthMessage oAuthMessage = getError(response.errorBody());
                        String errorName = "";

                        if(oAuthMessage != null && oAuthMessage.getName() != null && !oAuthMessage.getName().isEmpty()) {
                            errorName = oAuthMessage.getName();
                        } else {
                            errorName = response.message();
                        }

                        callback.failure(ExceptionFactory.getException(response,errorName));
                    }
                }
            }

            @Override
            public void onFailure(Call<SocialAuthenticationResponse> call, Throwable t) {
                RestException restException = ExceptionFactory.getException(t);

                Services.getJobSeekerService().killJobSeekerWhen401(context, restException);

                if(null != callback) {
                    callback.failure(restException);
                }
            }
        });
    }

    private AuthMessage getError(ResponseBody error) {
        AuthDetail oAuthDetail = null;
        try {
            // A null body makes error.string() throw, and the catch turns that into a null result.
            // string() also consumes the body, so it can be read only once per response.
            oAuthDetail = GSON.fromJson(error.string(), AuthDetail.class);
        } catch (Exception ex) {
            // An unreadable error body yields no message
        }

        // Only the first message is returned; an empty or missing message list gives null.
        if (oAuthDetail != null && oAuthDetail.getMessages() != null && oAuthDetail.getMessages().size() > 0)
            return oAuthDetail.getMessages().get(0);

        return null;
    }

    private String getErrorMessage(ResponseBody response) {
        AuthDetail oAuthDetail = null;
        try {
            oAuthDetail = GSON.fromJson(response.string(), AuthDetail.class);
        } catch (Exception ex) {
            Timber.e(ex);
            oAuthDetail = null;
        }

        if (oAuthDetail != null && oAuthDetail.getMessages() != null && oAuthDetail.getMessages().size() > 0) {
            return oAuthDetail.getMessages().get(0).getName();
        }

        return null;
    }

}

/*
 * Reads and writes the availability collection of the seeker cached on the device, sending the
 * request through AvailabilityProvider with that seeker's auth token and id. Both methods follow
 * the same path: load the cached seeker, fail at once if there is none, otherwise pass an
 * asynchronous Retrofit callback to the provider. In that callback, a 2xx reply goes to
 * ICallback.success. A non-2xx reply becomes a RestException, which goes first to
 * killJobSeekerWhen401 and then to ICallback.failure. A transport error is converted by
 * ExceptionFactory. A null caller callback is allowed everywhere.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.AvailabilityCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.jobseeker.AvailabilityProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailabilityService {
    /**
     * ICallback is raw here, and success receives null because a Void reply has no body worth
     * passing on. The model is sent unchanged.
     */
    public static void saveAvailabilityCollection(final Context context, final AvailabilityCollectionModel model, final ICallback callback) {
        // The cached seeker supplies both the auth token and the id for the request; when nothing
        // is cached, no request is made at all.
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            AvailabilityProvider provider = new AvailabilityProvider();
            provider.updateAvailabilityCollection(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Retrofit calls onResponse for every HTTP reply, error statuses included, so
                    // isSuccessful (codes 200 to 299) separates them; a 404, for example, falls
                    // into the else branch.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            callback.success(null);
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Runs before the caller's callback and whether or not one was given, so
                        // it still sees every HTTP error when callback is null.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Reached only when no HTTP reply arrived, such as a network or parsing error,
                    // so killJobSeekerWhen401 is not consulted on this path.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // This failure is delivered synchronously, before the method returns, unlike the
            // asynchronous outcomes above.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Same flow as saveAvailabilityCollection, except that success hands over the parsed body,
     * which Retrofit leaves null when the reply is empty.
     */
    public static void fetchAvailabilityCollection(final Context context, final ICallback<AvailabilityCollectionModel> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            AvailabilityProvider provider = new AvailabilityProvider();
            provider.fetchAvailabilityCollection(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<AvailabilityCollectionModel>() {
                @Override
                public void onResponse(Call<AvailabilityCollectionModel> call, Response<AvailabilityCollectionModel> response) {
                    // Any 2xx status counts as success, including one with no content.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Called for every non-2xx reply; the exception built from the response
                        // and its status message is what both this call and the callback receive.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AvailabilityCollectionModel> call, Throwable t) {
                    if (callback != null) {
                        // Network-level failures skip the 401 check and go straight to the caller.
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            if (callback != null) {
                // Without a cached seeker there is no token or id to send, so the caller learns of
                // it immediately and no provider is created.
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

/*
 * Saves and loads the cached seeker's notification preferences through
 * NotificationPreferenceProvider. Both methods take the auth token and id from the seeker cached
 * on the device. Without one, they report UnknownException synchronously and send nothing. With
 * one, the asynchronous reply is routed: 2xx goes to success, non-2xx becomes a RestException that
 * passes through killJobSeekerWhen401 before failure, and a transport error is converted by
 * ExceptionFactory. The caller's ICallback may be null.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.jobseeker.providers.jobseeker.NotificationPreferenceProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPreferenceService {
    /**
     * The raw callback receives null on success, since the Void reply has nothing to return; the
     * model is sent unchanged.
     */
    public static void saveNotificationPreferences(final Context context, final NotificationPreferenceModel model, final ICallback callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            NotificationPreferenceProvider provider = new NotificationPreferenceProvider();
            provider.updateNotificationPreferences(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Error statuses also arrive in onResponse, so the 200 to 299 check chooses
                    // the branch; a 400, for example, goes to failure.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // The preferences just saved are not echoed back, so callers that need
                            // the stored values must call getNotificationPreferences.
                            callback.success(null);
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Ordered before the callback so that it sees the error even without a
                        // caller callback.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // No HTTP status exists on this path, so no 401 check is made.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Synchronous: the caller may hear of this before the method returns.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Success delivers the parsed preferences asynchronously.
     */
    public static void getNotificationPreferences(final Context context, final ICallback<NotificationPreferenceModel> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            NotificationPreferenceProvider provider = new NotificationPreferenceProvider();
            provider.fetchNotificationPreferences(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<NotificationPreferenceModel>() {
                @Override
                public void onResponse(Call<NotificationPreferenceModel> call, Response<NotificationPreferenceModel> response) {
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // This is null when a 2xx reply has an empty body, and callers receive
                            // that null unchanged.
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Receives the same RestException the caller gets next.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationPreferenceModel> call, Throwable t) {
                    // Network and conversion errors go straight to the caller.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Nothing is fetched without a cached seeker to supply the token and id.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

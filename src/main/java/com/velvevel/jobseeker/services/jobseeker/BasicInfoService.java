/*
 * Fetches and updates the cached seeker's basic info through BasicInfoProvider, with the token and
 * id taken from the seeker cached on the device. Each method creates a fresh provider per call and
 * reports through an optional ICallback. A 2xx reply goes to success. A non-2xx reply becomes a
 * RestException, which is passed to killJobSeekerWhen401 before failure. A transport error is
 * mapped by ExceptionFactory. After a successful update, the cached seeker is reloaded, so the
 * update and any later read of the cached seeker are linked.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.BasicInfoModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.jobseeker.BasicInfoProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicInfoService {
    /**
     * Result arrives asynchronously as the parsed BasicInfoModel; the method itself returns
     * nothing.
     */
    public static void getBasicInfo(final Context context, final ICallback<BasicInfoModel> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            BasicInfoProvider provider = new BasicInfoProvider();
            provider.fetchBasicInfo(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<BasicInfoModel>() {
                @Override
                public void onResponse(Call<BasicInfoModel> call, Response<BasicInfoModel> response) {
                    // Retrofit delivers error statuses here too, so only codes 200 to 299 reach
                    // success; a 500 goes to the failure branch.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // body() may be null on a 2xx reply with no content, and that null is
                            // passed through as-is.
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Called before the caller is notified, and also when the caller passed no
                        // callback.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicInfoModel> call, Throwable t) {
                    // Only transport-level problems arrive here, so no status code is available
                    // and no 401 check is made.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Reported synchronously, so a caller may receive failure before this method returns.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Success receives the Void body, which is null, so callers can only learn that the update
     * went through.
     */
    public static void updateBasicInfo(final Context context, final BasicInfoModel model, final ICallback<Void> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            BasicInfoProvider provider = new BasicInfoProvider();
            provider.updateBasicInfo(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // The caller is told of success before the reload below starts, so
                            // code in success cannot rely on the cached seeker already reflecting
                            // this update.
                            callback.success(response.body());
                        }

                        // Runs on every successful update, even without a callback, so that the
                        // cached seeker can pick up the changed basic info; failed updates skip
                        // it.
                        Services.getJobSeekerService().reloadJobSeeker(context);
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A failed transport leaves the cached seeker untouched, since reloadJobSeeker
                    // runs only on the success path.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            if (callback != null) {
                // No request is sent without a cached seeker, because its token and id are
                // required.
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

/*
 * Reads and writes the driver details of the seeker cached on the device through DriverProvider.
 * Both methods first look up the cached seeker for its auth token and id, and fail synchronously
 * with UnknownException when there is none. Otherwise they issue an asynchronous call whose
 * outcome goes to an optional ICallback. A non-2xx status is wrapped as a RestException and
 * offered to killJobSeekerWhen401 before failure. A transport error is converted by
 * ExceptionFactory and skips that check.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.DriverModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.jobseeker.DriverProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverService {
    /**
     * Delivers the fetched DriverModel asynchronously through the callback.
     */
    public static void getDriver(final Context context, final ICallback<DriverModel> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            DriverProvider provider = new DriverProvider();
            // A new provider is created for each call; nothing is shared between requests here.
            provider.fetchDriver(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<DriverModel>() {
                @Override
                public void onResponse(Call<DriverModel> call, Response<DriverModel> response) {
                    // Error statuses also come through onResponse, so the 200 to 299 test decides
                    // the branch; a 401 lands in the else branch.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // May be null when a 2xx reply has an empty body.
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Ordered before the callback so it runs even when no callback was
                        // supplied.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DriverModel> call, Throwable t) {
                    if (callback != null) {
                        // Only failures without an HTTP reply arrive here, so no status is
                        // available for the 401 check.
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            if (callback != null) {
                // Synchronous failure: the caller may be notified before the method returns.
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Unlike updateBasicInfo, a successful driver update does not reload the cached seeker.
     */
    public static void updateDriver(final Context context, final DriverModel model, final ICallback<Void> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            DriverProvider provider = new DriverProvider();
            provider.updateDriver(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // The Void body is always null, so success signals completion only.
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Passed the same RestException the caller receives next.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            if (callback != null) {
                // Without a cached seeker there is no token to authenticate with, so no request is
                // made.
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

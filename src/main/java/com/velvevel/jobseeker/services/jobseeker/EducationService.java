/*
 * Manages the cached seeker's education records through EducationProvider: deleting one detail,
 * fetching the collection, saving a single detail, and sending a ProfilePutRequestModel through
 * updateEducationCollection. Every method takes the auth token and id from the seeker cached on
 * the device and fails synchronously with UnknownException when there is none. saveEducationDetail
 * chooses between update and add by whether the model already has an id, and it clears the end
 * date beforehand for a currently enrolled entry. Each reply is handled the same way. A 2xx reply
 * goes to success. A non-2xx reply becomes a RestException, which is passed to
 * killJobSeekerWhen401 before failure. A transport error is mapped by ExceptionFactory.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.EducationCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.EducationDetailModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.profile.ProfilePutRequestModel;
import com.velvevel.jobseeker.providers.jobseeker.EducationProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationService {
    /**
     * educationId is passed through to the provider without a check, and the raw callback receives
     * null on success.
     */
    public static void deleteEducationDetail(final Context context, String educationId, final ICallback callback) {
        // Both the token and the seeker id for the delete come from this cached seeker.
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            EducationProvider provider = new EducationProvider();
            provider.deleteEducationDetail(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, educationId, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Error statuses also reach onResponse; only codes 200 to 299 count, so
                    // deleting an unknown id that returns 404 goes to failure.
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            callback.success(null);
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Runs before the caller's failure and also when no callback was given.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Transport failures carry no status code, so the 401 check is skipped here.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Delivered synchronously, before the method returns.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Success carries the parsed collection, which is null if a 2xx reply has an empty body.
     */
    public static void getEducationCollection(final Context context, final ICallback<EducationCollectionModel> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            EducationProvider provider = new EducationProvider();
            provider.fetchEducationCollection(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<EducationCollectionModel>() {
                @Override
                public void onResponse(Call<EducationCollectionModel> call, Response<EducationCollectionModel> response) {
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Offered the same exception the caller gets next.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EducationCollectionModel> call, Throwable t) {
                    if (callback != null) {
                        // Covers network and conversion errors, where no HTTP reply was received.
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            if (callback != null) {
                // No request is sent when nothing is cached.
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * model must not be null, because it is read before any other check.
     */
    public static void saveEducationDetail(final Context context, final EducationDetailModel model, final ICallback<EducationDetailModel> callback) {
        // A currently enrolled entry is sent with no end date.
        if (model.isCurrentlyEnrolled()) {
            // This mutates the caller's model, and it happens even if the cached seeker turns out
            // to be missing and nothing is sent.
            model.setEndDate(null);
        }

        // Looked up after the end date adjustment, so that adjustment never depends on whether a
        // seeker is cached.
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            // A non-null id marks an existing record. For example, a model loaded from
            // getEducationCollection is updated, while a newly built one with no id is added.
            if (model.getId() != null) {
                //------------------ We already have an id, update
                EducationProvider provider = new EducationProvider();
                // On success, the caller receives the server's version of the detail, not the
                // model that was passed in.
                provider.updateEducationDetail(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<EducationDetailModel>() {
                    @Override
                    public void onResponse(Call<EducationDetailModel> call, Response<EducationDetailModel> response) {
                        if (response.isSuccessful()) {
                            //------------------ Success
                            if (callback != null) {
                                // For an add or update, body() is what the server returned, and it
                                // is null if the 2xx reply was empty.
                                callback.success(response.body());
                            }
                        } else {
                            //------------------ Failure
                            RestException ex = ExceptionFactory.getException(response, response.message());
                            // The same handling as the update branch: check for 401 first, then
                            // notify the caller.
                            Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                            if (callback != null) {
                                callback.failure(ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EducationDetailModel> call, Throwable t) {
                        if (callback != null) {
                            callback.failure(ExceptionFactory.getException(t));
                        }
                    }
                });
            } else {
                //------------------ No id, add
                EducationProvider provider = new EducationProvider();
                // No id is sent, so the returned body is where the caller can find the new
                // record's id.
                provider.addEducationDetail(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<EducationDetailModel>() {
                    @Override
                    public void onResponse(Call<EducationDetailModel> call, Response<EducationDetailModel> response) {
                        if (response.isSuccessful()) {
                            //------------------ Success
                            if (callback != null) {
                                // Passing this body back lets a later save of it take the update
                                // branch.
                                callback.success(response.body());
                            }
                        } else {
                            //------------------ Failure
                            RestException ex = ExceptionFactory.getException(response, response.message());
                            // Runs even without a callback, so every non-2xx reply is offered to
                            // it.
                            Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                            if (callback != null) {
                                callback.failure(ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EducationDetailModel> call, Throwable t) {
                        // Neither add nor update reaches the 401 check on a transport failure.
                        if (callback != null) {
                            callback.failure(ExceptionFactory.getException(t));
                        }
                    }
                });
            }
        } else {
            // The model's end date may already have been cleared when this failure is reported.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Apart from profileShareId, the request body is built here from the cached seeker, not
     * supplied by the caller.
     */
    public static void updateEducationCollection(final Context context, final String profileShareId, final ICallback<Void> callback) {
        final JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            EducationProvider provider = new EducationProvider();
            // The request carries setViewed, the cached seeker's id and the caller's
            // profileShareId.
            ProfilePutRequestModel model = new ProfilePutRequestModel();
            model.setViewed();
            model.setJobSeekerId(jobSeeker.jobSeekerId);
            model.setProfileShareId(profileShareId);
            // The seeker id is sent both in the path arguments and inside the request model.
            provider.updateEducationCollection(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, model, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        //------------------ Success
                        if (callback != null) {
                            // The Void body is null, so success only confirms that the request
                            // completed.
                            callback.success(response.body());
                        }
                    } else {
                        //------------------ Failure
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Called before failure, and also when callback is null.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);
                        if (callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A transport error reaches the caller without the 401 check.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Without a cached seeker, the request model is never built.
            if (callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

/*
 * Wraps WorkHistoryProvider calls for the cached job seeker's work history: fetching the
 * collection, adding or updating one entry, deleting one by id, and sending a setViewed update
 * tied to a profile share. Each method reads the cached job seeker. When none is cached it fails
 * with an UnknownException and sends nothing; otherwise the seeker's auth token and id go to the
 * provider. Before saving, an entry marked as current employment has its end date cleared. Non-2xx
 * replies become RestExceptions that killJobSeekerWhen401 sees before the optional ICallback,
 * while transport failures are converted by ExceptionFactory. Results are passed on without being
 * stored locally.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.WorkHistoryDetailModel;
import com.velvevel.jobseeker.models.profile.ProfilePutRequestModel;
import com.velvevel.jobseeker.providers.jobseeker.WorkHistoryProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static methods only; no fields, so calls share no state here.
 */
public class WorkHistoryService {

    /**
     * Returns the server's collection untouched; a successful reply with no body reaches the
     * callback as null.
     */
    public static void getWorkHistoryCollection(final Context context, final ICallback<WorkHistoryCollectionModel> callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            WorkHistoryProvider p = new WorkHistoryProvider();
            p.fetchWorkHistoryCollection(js.getAuthToken(), js.jobSeekerId, new Callback<WorkHistoryCollectionModel>() {
                @Override
                public void onResponse(Call<WorkHistoryCollectionModel> call, Response<WorkHistoryCollectionModel> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            callback.success(response.body());
                        }
                    } else {
                        // The RestException built from the status and message goes to
                        // killJobSeekerWhen401 first, and only then to the caller.
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                        if(callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WorkHistoryCollectionModel> call, Throwable t) {
                    if(callback != null) {
                        // No HTTP response exists here, so only ExceptionFactory's wrapping
                        // happens.
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });

        } else {
            // All callbacks in this class are optional: a null callback still lets the request run
            // but reports nothing.
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * workHistoryDetail must be non-null, since it is read at once, before the cached job seeker
     * is checked. It is changed in place, so the caller's own object is altered too.
     */
    public static void saveWorkHistoryDetail(final Context context, WorkHistoryDetailModel workHistoryDetail, final ICallback<WorkHistoryDetailModel> callback) {

        if (workHistoryDetail.getCurrentlyEmployed()) {
            // A current job has no end date. An entry flagged currently employed that still has an
            // end date is therefore sent with a null end date instead.
            workHistoryDetail.setEndDate(null);
        }

        // The cache is read only after the end date has been cleared, so the model is altered even
        // when the failure branch below runs.
        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {


            WorkHistoryProvider p = new WorkHistoryProvider();
            // A null id sends the entry to addWorkHistoryDetail as new; any other id goes to
            // updateWorkHistoryDetail. Both report the model the server returns.
            if (workHistoryDetail.getId() != null) {
                // Existing
                p.updateWorkHistoryDetail(js.getAuthToken(), js.jobSeekerId, workHistoryDetail, new Callback<WorkHistoryDetailModel>() {
                    @Override
                    public void onResponse(Call<WorkHistoryDetailModel> call, Response<WorkHistoryDetailModel> response) {
                        if (response.isSuccessful()) {
                            if(callback != null) {
                                // No local copy is refreshed; the caller gets only the returned
                                // model.
                                callback.success(response.body());
                            }
                        } else {
                            RestException ex = ExceptionFactory.getException(response, response.message());
                            Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                            if(callback != null) {
                                callback.failure(ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WorkHistoryDetailModel> call, Throwable t) {
                        if(callback != null) {
                            callback.failure(ExceptionFactory.getException(t));
                        }
                    }
                });
            } else {
                // New
                p.addWorkHistoryDetail(js.getAuthToken(), js.jobSeekerId, workHistoryDetail, new Callback<WorkHistoryDetailModel>() {
                    @Override
                    public void onResponse(Call<WorkHistoryDetailModel> call, Response<WorkHistoryDetailModel> response) {
                        if (response.isSuccessful()) {
                            if(callback != null) {
                                callback.success(response.body());
                            }
                        } else {
                            RestException ex = ExceptionFactory.getException(response, response.message());
                            Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                            if(callback != null) {
                                callback.failure(ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WorkHistoryDetailModel> call, Throwable t) {
                        if(callback != null) {
                            callback.failure(ExceptionFactory.getException(t));
                        }
                    }
                });
            }

        } else {
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * A 2xx reply reports success(null) because the Void body carries nothing; id is passed on
     * unchecked.
     */
    public static void deleteWorkHistoryDetail(final Context context, String id, final ICallback callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {


            WorkHistoryProvider p = new WorkHistoryProvider();
            p.deleteWorkHistoryDetail(js.getAuthToken(), js.jobSeekerId, id, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            callback.success(null);
                        }
                    } else {
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        // Same error handling as the other calls: killJobSeekerWhen401 first, then
                        // the callback.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                        if(callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });

        } else {
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Builds the same kind of request as ReferenceService.updateReferenceCollection, but through
     * WorkHistoryProvider: a ProfilePutRequestModel marked by setViewed with the seeker id and the
     * given profileShareId.
     */
    public static void updateWorkHistoryCollection(final Context context, String profileShareId, final ICallback<Void> callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            WorkHistoryProvider p = new WorkHistoryProvider();
            ProfilePutRequestModel putModel = new ProfilePutRequestModel();
            putModel.setViewed();
            putModel.setJobSeekerId(js.jobSeekerId);
            putModel.setProfileShareId(profileShareId);

            // The seeker id is sent both as an argument and inside the model.
            p.updateWorkHistoryCollection(js.getAuthToken(), js.jobSeekerId, putModel, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            // Success passes null directly rather than the Void body, which
                            // Retrofit leaves null in any case.
                            callback.success(null);
                        }
                    } else {
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                        if(callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // Missing cached seeker: no model is built, no request is made, and the shared
            // UnknownException is reported.
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

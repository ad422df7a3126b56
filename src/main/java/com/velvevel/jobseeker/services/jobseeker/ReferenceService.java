/*
 * Wraps ReferenceProvider calls for the cached job seeker's references: fetching the collection,
 * adding or updating one detail, deleting one by id, and sending a setViewed update tied to a
 * profile share. Each method first looks up the cached job seeker. If none is cached, it fails
 * with an UnknownException without touching the network; otherwise it passes that seeker's auth
 * token and id to the provider. A non-2xx reply becomes a RestException that killJobSeekerWhen401
 * sees before the optional ICallback gets it, and transport failures are converted by
 * ExceptionFactory. Nothing is cached or written locally here.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.ReferenceCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.ReferenceDetailModel;
import com.velvevel.jobseeker.models.profile.ProfilePutRequestModel;
import com.velvevel.jobseeker.providers.jobseeker.ReferenceProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only static methods and no fields, so no state carries over between calls.
 */
public class ReferenceService {

    /**
     * Delivers the server's ReferenceCollectionModel as it arrives; a successful reply with no
     * body reaches the callback as null.
     */
    public static void getReferenceCollection(final Context context, final ICallback<ReferenceCollectionModel> callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            ReferenceProvider p = new ReferenceProvider();
            p.fetchReferenceCollection(js.getAuthToken(), js.jobSeekerId, new Callback<ReferenceCollectionModel>() {
                @Override
                public void onResponse(Call<ReferenceCollectionModel> call, Response<ReferenceCollectionModel> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            // The body is not written to the cached job seeker or to disk.
                            callback.success(response.body());
                        }
                    } else {
                        // ExceptionFactory turns the HTTP response and its message into a
                        // RestException, which goes to killJobSeekerWhen401 before the caller is
                        // told.
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                        if(callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ReferenceCollectionModel> call, Throwable t) {
                    // There is no HTTP response on this path, so killJobSeekerWhen401 is skipped.
                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });

        } else {
            // Every notification in this class sits behind a null check. Passing a null callback
            // still runs the request; nobody is told the outcome.
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * referenceDetail must be non-null whenever a job seeker is cached, because getId is called on
     * it.
     */
    public static void saveReferenceDetail(final Context context, final ReferenceDetailModel referenceDetail, final ICallback<ReferenceDetailModel> callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {


            ReferenceProvider p = new ReferenceProvider();
            // A null id means the reference has not been stored yet, so it goes to
            // addReferenceDetail; any other id goes to updateReferenceDetail. Both branches send
            // the same model and report the copy the server returns.
            if (referenceDetail.getId() != null) {
                // Existing
                p.updateReferenceDetail(js.getAuthToken(), js.jobSeekerId, referenceDetail, new Callback<ReferenceDetailModel>() {
                    @Override
                    public void onResponse(Call<ReferenceDetailModel> call, Response<ReferenceDetailModel> response) {
                        if (response.isSuccessful()) {
                            if(callback != null) {
                                // Unlike PhotoService, no local record is touched on success; the
                                // caller receives the server's copy to use in place of its own.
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
                    public void onFailure(Call<ReferenceDetailModel> call, Throwable t) {
                        if(callback != null) {
                            callback.failure(ExceptionFactory.getException(t));
                        }
                    }
                });
            } else {
                // New
                p.addReferenceDetail(js.getAuthToken(), js.jobSeekerId, referenceDetail, new Callback<ReferenceDetailModel>() {
                    @Override
                    public void onResponse(Call<ReferenceDetailModel> call, Response<ReferenceDetailModel> response) {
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
                    public void onFailure(Call<ReferenceDetailModel> call, Throwable t) {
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
     * A successful delete reports success(null), as the Void reply carries no content.
     */
    public static void deleteReferenceDetail(final Context context, final String id, final ICallback callback) {

        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {


            ReferenceProvider p = new ReferenceProvider();
            // The id picks which reference the server removes and is passed on without any check.
            p.deleteReferenceDetail(js.getAuthToken(), js.jobSeekerId, id, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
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
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * Builds a ProfilePutRequestModel marked by setViewed and carrying the seeker id and
     * profileShareId, then sends it through updateReferenceCollection.
     */
    public static void updateReferenceCollection(final Context context, String profileShareId, final ICallback<Void> callback) {
        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            ReferenceProvider p = new ReferenceProvider();
            ProfilePutRequestModel putModel = new ProfilePutRequestModel();
            putModel.setViewed();
            putModel.setJobSeekerId(js.jobSeekerId);
            // profileShareId is copied as given, null included.
            putModel.setProfileShareId(profileShareId);

            // The seeker id travels both as a call argument and inside the body model.
            p.updateReferenceCollection(js.getAuthToken(), js.jobSeekerId, putModel, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            // For a Void response the body is null, so the callback receives null
                            // on success.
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
                public void onFailure(Call<Void> call, Throwable t) {
                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            // With no cached seeker the request model is never built, and the same
            // UnknownException as in the other methods is reported.
            if(callback != null) {
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

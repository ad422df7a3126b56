/*
 * Static helpers that save, delete and list a job seeker's saved postings, and count them from the
 * local database. Save, delete and list first read the cached job seeker; when none is cached they
 * sign out and report an UnauthorizedException without calling the network. Save and delete go
 * through the shared saved-posting service on RxJava 2, doing the work on the IO scheduler and
 * answering on the Android main thread. Listing uses the Retrofit provider, and the count uses
 * RxJava 1. Failures are turned into the app's own exception type by ExceptionFactory before they
 * reach the callback, which may be null.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvevel.Services;
import com.velvevel.data.room.dao.SeekerDatabase;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.jobs.JobCollectionModel;
import com.velvevel.jobseeker.models.jobs.PostingIdCollection;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.jobseeker.SavedJobProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.savedpostings.network.ISavedPostingService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.functions.Consumer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Deprecated
public class SavedJobService {

    /**
     * On success the callback receives null rather than a PostingIdCollection, because the server
     * result is discarded. Callers must not expect the updated id list here.
     */
    public static void saveJob(final Context context, String postingId, final ICallback<PostingIdCollection> callback) {
        JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(context.getApplicationContext());
        if (seeker != null) {
            getSavedPostingService(context.getApplicationContext()).savePosting(seeker.getAuthToken(), seeker.jobSeekerId, postingId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) {
                            if (callback != null) {
                                callback.success(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // IOExceptions are passed to the callback but not logged, which keeps
                            // connectivity drops out of the error log.
                            if (!(throwable instanceof IOException)) {
                                Timber.e(throwable);
                            }

                            if (callback != null) {
                                callback.failure(ExceptionFactory.getException(throwable));
                            }
                        }
                    });

        } else {
            // Without a cached seeker there is no token to send. The session is ended, the caller
            // is told it is unauthorised, and nothing goes to the network.
            Services.getJobSeekerService().signOut(context.getApplicationContext());
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

    /**
     * Follows the same flow as saveJob, but removes the posting; on success the callback likewise
     * receives null.
     */
    public static void deleteSavedJob(final Context context, String postingId, final ICallback<Void> callback) throws Exception {
        JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(context.getApplicationContext());
        if (seeker != null) {
            getSavedPostingService(context.getApplicationContext()).deletePosting(seeker.getAuthToken(), seeker.jobSeekerId, postingId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) {
                            if (callback != null) {
                                callback.success(null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (!(throwable instanceof IOException)) {
                                Timber.e(throwable);
                            }

                            if (callback != null) {
                                callback.failure(ExceptionFactory.getException(throwable));
                            }
                        }
                    });
        } else {
            Services.getJobSeekerService().signOut(context.getApplicationContext());
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

    @SuppressWarnings("unused")
    public static void getSavedJobCount(final Context context, final ICallback<Integer> callback) {
        // Reads the row count from the local saved-posting table on the IO scheduler. There is no
        // observeOn, so both callbacks run on that background thread, and any UI work in them must
        // be posted to the main thread.
        Observable
                .fromCallable(new Func0<Integer>() {
                    @Override
                    public Integer call() {
                        return SeekerDatabase.getInstance(context.getApplicationContext()).getSavedPostingDao().getCount();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        if (callback != null) {
                            callback.success(count);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!(throwable instanceof IOException)) {
                            Timber.e(throwable);
                        }

                        if (callback != null) {
                            callback.failure(ExceptionFactory.getException(throwable));
                        }
                    }
                });
    }

    /**
     * Fetches one page, num items starting at start, through the provider's enqueued Retrofit
     * call. Retrofit delivers its callbacks on the Android main thread.
     */
    public static void fetchSavedJobCollection(final Context context, int start, int num, final ICallback<JobCollectionModel> callback) throws Exception {
        JobSeeker seeker = Services.getJobSeekerService().getCachedJobSeeker(context.getApplicationContext());
        if (seeker != null) {
            SavedJobProvider provider = new SavedJobProvider(context.getApplicationContext());
            provider.fetchSavedJobs(seeker.getAuthToken(), seeker.jobSeekerId, start, num, new Callback<JobCollectionModel>() {
                @SuppressWarnings("WeakerAccess")
                @Override
                public void onResponse(@NonNull Call<JobCollectionModel> call, @NonNull Response<JobCollectionModel> response) {
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.success(response.body());
                        }
                    } else {
                        // A non-2xx reply becomes a RestException built from the response and its
                        // message. killJobSeekerWhen401 sees it first, so a 401 can end the
                        // session before the caller gets the failure.
                        RestException exception = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context.getApplicationContext(), exception);
                        if (callback != null) {
                            callback.failure(exception);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JobCollectionModel> call, @NonNull Throwable throwable) {
                    // Transport failures only reach the callback; unlike the other failure paths
                    // here, they are neither logged nor allowed to touch the session.
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(throwable));
                    }
                }
            });
        } else {
            Services.getJobSeekerService().signOut(context.getApplicationContext());
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    private static ISavedPostingService getSavedPostingService(Context context) {
        // Returns the app-wide service from Services, which save and delete share.
        return Services.getSavedPostingService();
    }
}

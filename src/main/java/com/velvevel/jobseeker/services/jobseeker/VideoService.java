/*
 * Runs the job seeker's video operations: upload, delete and fetch, each keyed by the cached job
 * seeker's auth token and id. Each method reads the cached job seeker first; if one is present it
 * calls a provider and translates the Retrofit result, and if not it fails at once with
 * UnauthorizedException. Non-2xx responses become RestExceptions via ExceptionFactory and pass
 * through killJobSeekerWhen401 before the caller hears of them, while transport failures skip that
 * step. A null callback is accepted everywhere.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;
import android.util.Log;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel;
import com.velvevel.jobseeker.providers.jobseeker.VideoProvider;
import com.velvevel.jobseeker.providers.jobseeker.VideoUploadProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoService {

    private static final String TAG = "VideoService";

    /**
     * When no job seeker is cached this logs and reports UnauthorizedException. No sign-out
     * happens, unlike deleteVideo and getVideo.
     */
    public static void saveVideo(final Context context, final String filePath, final ICallback<Void> callback) {

        // The cached job seeker is the only source of credentials; no request is made when it is
        // missing.
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            Log.d(TAG, "Beginning video upload");
            VideoUploadProvider provider = new VideoUploadProvider();
            provider.uploadVideo(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, filePath, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // isSuccessful covers any 2xx code; the Void body carries nothing, so success
                    // is reported with null.
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.success(null);
                        }
                    } else {
                        // The error goes to killJobSeekerWhen401 first, so its handling of a 401
                        // happens before the caller's failure handler runs.
                        RestException e = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, e);
                        if (callback != null) {
                            callback.failure(e);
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
            Log.d(TAG, "Must be logged in.");
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

    /**
     * Deletes the profile video. Unlike saveVideo, a missing cached job seeker triggers signOut
     * before the UnauthorizedException is reported. The callback is raw-typed and receives null on
     * success.
     */
    public static void deleteVideo(final Context context, final ICallback callback) {
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            VideoProvider provider = new VideoProvider();
            provider.deleteVideo(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.success(null);
                        }
                    } else {
                        RestException e = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, e);
                        if (callback != null) {
                            callback.failure(e);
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
            // Sign-out runs before the failure callback, so the handler already sees the
            // signed-out state.
            Services.getJobSeekerService().signOut(context);
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

    /**
     * Fetches the video details; on success the callback gets the parsed VideoDetailModel, which
     * Retrofit leaves null for an empty body such as a 204. Missing credentials sign out as in
     * deleteVideo.
     */
    public static void getVideo(final Context context, final ICallback<VideoDetailModel> callback) {
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (jobSeeker != null) {
            VideoProvider provider = new VideoProvider();
            provider.fetchVideo(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<VideoDetailModel>() {
                @Override
                public void onResponse(Call<VideoDetailModel> call, Response<VideoDetailModel> response) {
                    if (response.isSuccessful()) {
                        if (callback != null) {
                            callback.success(response.body());
                        }
                    } else {
                        RestException e = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, e);
                        if (callback != null) {
                            callback.failure(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoDetailModel> call, Throwable t) {
                    if (callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        } else {
            Services.getJobSeekerService().signOut(context);
            if (callback != null) {
                callback.failure(new UnauthorizedException());
            }
        }
    }

}

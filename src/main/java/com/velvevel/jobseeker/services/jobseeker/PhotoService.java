/*
 * Uploads a new photo for the cached job seeker, or deletes it, through PhotoProvider. When the
 * server answers with a PhotoResponse, its image URL is copied onto the cached job seeker and that
 * record is written back to disk. Both methods take the auth token and id from the cached seeker.
 * They report back only through the optional ICallback, and that happens later on the Retrofit
 * callback, after the method has returned.
 */
package com.velvevel.jobseeker.services.jobseeker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.jobseeker.PhotoRequest;
import com.velvevel.jobseeker.models.jobseeker.PhotoResponse;
import com.velvevel.jobseeker.providers.jobseeker.PhotoProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoService {

    /*
    * This method is for saving (and updating) the job seeker photo.
    *   Steps
    *   1. Post to the API
    *   2. Update job seeker with returned URL
    *   3. Persist job seeker
    * */
    public static void savePhoto(final Context context, Bitmap photo, final ICallback<PhotoResponse> callback) {

        // The cached job seeker supplies the auth token and jobSeekerId that the upload needs.
        // Without one, no request is sent and the else branch reports failure.
        final JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            // instansiate
            ByteArrayOutputStream bao = new ByteArrayOutputStream();

            // Compress, save bytes, etc
            photo.compress(Bitmap.CompressFormat.PNG, 100, bao);
            // PNG is lossless, so the quality argument of 100 does not change the bytes. photo
            // must be non-null here because compress is called on it directly.
            byte[] ba = bao.toByteArray();

            // Create a request model
            PhotoRequest request = new PhotoRequest();
            request.setJobSeekerId(js.jobSeekerId);
            // Base64 grows the payload by a third: a 30,000-byte PNG becomes 40,000 characters,
            // and Base64.DEFAULT also inserts line breaks into that text. The encoded bytes are
            // ASCII, so converting them with the default charset leaves them unchanged.
            request.setData(new String(Base64.encode(ba, Base64.DEFAULT)));

            PhotoProvider p = new PhotoProvider();
            p.updatePhoto(js.getAuthToken(), js.jobSeekerId, request, new Callback<PhotoResponse>() {
                @Override
                public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                    if (response.isSuccessful()) {

                        // The cache is read again instead of reusing js. The URL therefore lands
                        // on whatever record is cached when the reply arrives, not on the snapshot
                        // taken before the upload.
                        final JobSeeker freshJs = Services.getJobSeekerService().getCachedJobSeeker(context);
                        if (freshJs != null) {
                            final PhotoResponse responseObj = response.body();
                            // With an empty body the cached record is left as it was, yet success
                            // is still reported below with a null response.
                            if (responseObj != null) {

                                // Set the new photo url
                                freshJs.setImageUrl(responseObj.ImageUrl);

                                // Save
                                Services.getJobSeekerService().saveSeekerToDisk(context, freshJs);
                            }

                            // You must be done
                            if(callback != null) {
                                // The listener is told only after the updated record has been
                                // handed to saveSeekerToDisk.
                                callback.success(responseObj);
                            }
                        } else if (callback != null) {
                            // The server accepted the upload; this failure only means the seeker
                            // was no longer in the cache when the reply came back.
                            callback.failure(new UnknownException("seeker expected on disk, not on disk"));
                        }

                    } else {
                        // Any reply outside the 2xx range lands here. The exception is built from
                        // the response and its status message, and killJobSeekerWhen401 receives
                        // it before the caller does.
                        RestException ex = ExceptionFactory.getException(response, response.message());
                        Services.getJobSeekerService().killJobSeekerWhen401(context, ex);

                        if(callback != null) {
                            callback.failure(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PhotoResponse> call, Throwable t) {
                    if(callback != null) {
                        // Transport or conversion errors produce no HTTP response.
                        // ExceptionFactory wraps the throwable, and killJobSeekerWhen401 is not
                        // consulted on this path.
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


    /*
    * For deleting the job seeker photo.
    *
    * Steps
    * 1. Delete via the API
    * 2. Update on disk job seeker
    * 3. Persist on disk job seeker
    * */
    public static void deletePhoto(final Context context, final ICallback<PhotoResponse> callback) {

        // Deletion follows savePhoto's flow but sends no body, only the cached seeker's token and
        // id.
        JobSeeker js = Services.getJobSeekerService().getCachedJobSeeker(context);
        if (js != null) {

            // Call API
            PhotoProvider p = new PhotoProvider();
            p.deletePhoto(js.getAuthToken(), js.jobSeekerId, new Callback<PhotoResponse>() {
                @Override
                public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                    if (response.isSuccessful()) {

                        // As in savePhoto, the record cached at reply time takes the URL the
                        // server returns, and that record is saved to disk.
                        final JobSeeker freshJs = Services.getJobSeekerService().getCachedJobSeeker(context);
                        if (freshJs != null) {
                            final PhotoResponse responseObj = response.body();
                            if (responseObj != null) {

                                // Set the new photo url
                                freshJs.setImageUrl(responseObj.ImageUrl);

                                // Save
                                Services.getJobSeekerService().saveSeekerToDisk(context, freshJs);
                            }

                            // Success!
                            if(callback != null) {
                                callback.success(responseObj);
                            }
                        } else if (callback != null) {
                            callback.failure(new UnknownException("seeker expected on disk, not on disk"));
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
                public void onFailure(Call<PhotoResponse> call, Throwable t) {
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
}

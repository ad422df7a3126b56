/*
 * Handles Traitify data for the job seeker through TraitifyProvider: getSlides loads a slide
 * collection, saveSlides submits that collection's slide list and receives a ResultModel, and
 * getResults reads a TraitifyResponseModel. getResults and saveSlides need the cached job seeker
 * for its token and id, and fail with UnknownException without calling the network when it is
 * absent. getSlides needs no seeker and always calls the provider. All three share the same
 * response handling: a successful body goes to success, an unsuccessful response becomes a
 * RestException passed to killJobSeekerWhen401 before failure, and transport errors are converted
 * by ExceptionFactory. A null callback silences the outcome.
 */
package com.velvevel.jobseeker.services.profile;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.profile.traitify.TraitifyRequestModel;
import com.velvevel.jobseeker.models.profile.traitify.TraitifyResponseModel;
import com.velvevel.jobseeker.models.profile.traitify.results.ResultModel;
import com.velvevel.jobseeker.models.profile.traitify.slides.SlideCollectionModel;
import com.velvevel.jobseeker.providers.profile.TraitifyProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraitifyService {

    /**
     * The token and id come from the cached seeker, so results are read for whoever is stored on
     * the device at call time.
     */
    public static void getResults(final Context context, final ICallback<TraitifyResponseModel> callback){
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);

        if(jobSeeker != null) {
            final TraitifyProvider traitifyProvider = new TraitifyProvider();
            traitifyProvider.fetchResults(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<TraitifyResponseModel>() {
                @Override
                public void onResponse(Call<TraitifyResponseModel> call, Response<TraitifyResponseModel> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            callback.success(response.body());
                        }
                    }
                    else{
                        RestException restException = ExceptionFactory.getException(response,response.message() );
                        Services.getJobSeekerService().killJobSeekerWhen401(context, restException);

                        if(callback != null) {
                            callback.failure(restException);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TraitifyResponseModel> call, Throwable t) {

                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        }
        else{
            if(callback != null){
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }

    /**
     * No cached seeker is read and no token is passed to fetchSlides, so this call works the same
     * whether or not a job seeker is stored.
     */
    public static void getSlides(final Context context, final ICallback<SlideCollectionModel> callback){
        final TraitifyProvider traitifyProvider = new TraitifyProvider();
        traitifyProvider.fetchSlides(new Callback<SlideCollectionModel>() {
            @Override
            public void onResponse(Call<SlideCollectionModel> call, Response<SlideCollectionModel> response) {
                // On success the body may be null, for example on a 204, and is passed to success
                // as is.
                if (response.isSuccessful()) {
                    if(callback != null) {
                        callback.success(response.body());
                    }
                }
                else{
                    RestException restException = ExceptionFactory.getException(response,response.message() );
                    // Even though this request carries no token, an unsuccessful reply still goes
                    // through the same session check as the authenticated calls.
                    Services.getJobSeekerService().killJobSeekerWhen401(context, restException);

                    if(callback != null) {
                        callback.failure(restException);
                    }
                }
            }

            @Override
            public void onFailure(Call<SlideCollectionModel> call, Throwable t) {

                if(callback != null) {
                    callback.failure(ExceptionFactory.getException(t));
                }
            }
        });
    }

    /**
     * slides must be non-null whenever a cached seeker exists, because getList is called on it.
     * With no seeker, the method fails before slides is touched.
     */
    public static void saveSlides(final Context context, SlideCollectionModel slides, final ICallback<ResultModel> callback){
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);

        if(jobSeeker != null){
            // Only the list from getList is placed into the request model. Anything else the
            // SlideCollectionModel holds is not part of the request.
            TraitifyRequestModel traitifyRequestModel = new TraitifyRequestModel();
            traitifyRequestModel.setSlides(slides.getList());

            TraitifyProvider traitifyProvider = new TraitifyProvider();
            // The reply type differs from the sent type: success receives a ResultModel parsed
            // from the server's answer.
            traitifyProvider.putSlides(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, traitifyRequestModel, new Callback<ResultModel>() {
                @Override
                public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            callback.success(response.body());
                        }
                    }
                    else{
                        RestException restException = ExceptionFactory.getException(response,response.message() );
                        Services.getJobSeekerService().killJobSeekerWhen401(context, restException);

                        if(callback != null) {
                            callback.failure(restException);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultModel> call, Throwable t) {

                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        }
        else{
            // Same failure as getResults; no signOut happens here.
            if(callback != null){
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

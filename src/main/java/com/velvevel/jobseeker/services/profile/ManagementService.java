/*
 * Loads and saves the signed-in job seeker's management experience through ManagementProvider,
 * using the auth token and id of the job seeker cached on the device. Each method reads that
 * cached record first; with none, it fails the callback at once with an UnknownException and makes
 * no network call. Otherwise the provider call runs asynchronously, and its Retrofit callback maps
 * the outcome: a successful response hands its body to success, an unsuccessful one becomes a
 * RestException that goes through killJobSeekerWhen401 and then to failure, and a transport error
 * is converted by ExceptionFactory. A null ICallback means the outcome is dropped.
 */
package com.velvevel.jobseeker.services.profile;

import android.content.Context;

import com.velvevel.Services;
import com.velvevel.jobseeker.exceptions.RestException;
import com.velvevel.jobseeker.exceptions.UnknownException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.models.profile.ManagementModel;
import com.velvevel.jobseeker.providers.profile.ManagementProvider;
import com.velvevel.jobseeker.services.ExceptionFactory;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManagementService {
    /**
     * The result reaches the caller only through callback, never as a return value, and each
     * branch below reports exactly once.
     */
    public static void getManagementExperience(final Context context, final ICallback<ManagementModel> callback){
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);

        if(jobSeeker != null){
            final ManagementProvider managementProvider = new ManagementProvider();
            managementProvider.fetchManagementExperience(jobSeeker.getAuthToken(),jobSeeker.jobSeekerId, new Callback<ManagementModel>() {
                @Override
                public void onResponse(Call<ManagementModel> call, Response<ManagementModel> response) {
                    // isSuccessful covers 2xx codes, and in Retrofit the body can still be null,
                    // for example on a 204, so success may receive null.
                    if (response.isSuccessful()) {
                        if(callback != null) {
                            callback.success(response.body());
                        }
                    }
                    else{
                        RestException restException = ExceptionFactory.getException(response,response.message() );
                        // The session check runs before the caller is told, so any handling of an
                        // unauthorized status inside killJobSeekerWhen401 has already happened
                        // when failure fires.
                        Services.getJobSeekerService().killJobSeekerWhen401(context, restException);

                        if(callback != null) {
                            callback.failure(restException);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ManagementModel> call, Throwable t) {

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
     * managementModel is sent as given, and success receives the server's reply body, not the
     * model that was sent.
     */
    public static void saveManagementExperience(final Context context, ManagementModel managementModel, final ICallback<ManagementModel> callback){
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);

        if(jobSeeker != null) {
            final ManagementProvider managementProvider = new ManagementProvider();
            managementProvider.putManagementExperience(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, managementModel, new Callback<ManagementModel>() {
                @Override
                public void onResponse(Call<ManagementModel> call, Response<ManagementModel> response) {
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
                public void onFailure(Call<ManagementModel> call, Throwable t) {

                    if(callback != null) {
                        callback.failure(ExceptionFactory.getException(t));
                    }
                }
            });
        }
        else{
            // Unlike the fetch path, a missing cached seeker here also triggers signOut before the
            // failure is reported.
            Services.getJobSeekerService().signOut(context);
            if(callback != null){
                callback.failure(new UnknownException("seeker expected on disk, not on disk"));
            }
        }
    }
}

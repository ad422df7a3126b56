/*
 * Keeps advertising-related profile data and reports device identifiers for the logged-in job
 * seeker. getInfo copies the locally stored AdvertisingInfoEntity into an AdvertisingModel, and
 * updateInfo refreshes that entity from the server's job-seeker record. The stored entity is the
 * state these two share: updateInfo writes what getInfo later reads. sendAdvertisingData posts the
 * job seeker ID, device ID and advertising ID on a background thread.
 */
package com.velvevel.jobseeker.services.advertising;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvevel.Services;
import com.velvevel.jobseeker.entities.AdvertisingInfoEntity;
import com.velvevel.jobseeker.models.advertising.AdvertisingModel;
import com.velvevel.jobseeker.models.advertising.UserInfoCollectionModel;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.providers.advertising.AdvertisingProvider;
import com.velvevel.jobseeker.providers.jobseeker.JobSeekerProvider;
import com.velvevel.jobseeker.utilities.Device;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertisingService {
    private static final String TAG = "AdvertisingService";

    /**
     * With no stored entity, the returned model is new and unfilled rather than null.
     */
    public static AdvertisingModel getInfo(Context context){
        AdvertisingInfoEntity entity = new AdvertisingInfoEntity().findOne(context);
        AdvertisingModel advertisingModel = new AdvertisingModel();
        if(entity != null){
            advertisingModel.setEmailAddress(entity.getEmailAddress());
            advertisingModel.setGender(entity.getGender());
            advertisingModel.setDOB(entity.getDOB());
        }
        return advertisingModel;
    }

    /**
     * Does nothing when no job seeker is cached. Otherwise it fetches the full record with the
     * cached auth token and ID, and the callback merges that record into the stored entity.
     */
    public static void updateInfo(final Context context){
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(context);
        if(jobSeeker != null) {
            JobSeekerProvider provider = new JobSeekerProvider();
            provider.fetchJobSeeker(jobSeeker.getAuthToken(), jobSeeker.jobSeekerId, new Callback<JobSeeker>() {
                @Override
                public void onResponse(Call<JobSeeker> call, Response<JobSeeker> response) {
                    JobSeeker jobSeekerDetailModel = response.body();
                    // Only a successful response with a body is stored, as Retrofit 1 called success.
                    if (!response.isSuccessful() || jobSeekerDetailModel == null) {
                        Log.d(TAG, "" + response.message());
                        return;
                    }
                    // A missing entity is created first. A stored value is kept when the server
                    // returns null for that field, so a response with only an email updates the
                    // email and keeps the stored gender and birth date.
                    AdvertisingInfoEntity entity = new AdvertisingInfoEntity().findOne(context);
                    if(entity == null)
                        entity = new AdvertisingInfoEntity();
                    if (jobSeekerDetailModel.getEmailAddress() != null)
                        entity.setEmailAddress(jobSeekerDetailModel.getEmailAddress());
                    if (jobSeekerDetailModel.getBirthDate() != null)
                        entity.setDOB(jobSeekerDetailModel.getBirthDate());
                    if (jobSeekerDetailModel.getGender() != null)
                        entity.setGender(jobSeekerDetailModel.getGender());
                    entity.save(context);
                }

                @Override
                public void onFailure(Call<JobSeeker> call, Throwable error) {
                    Log.d(TAG, "" + error.getMessage());
                }
            });
        }
    }

    public static void sendAdvertisingData(Context context) {
        // AsyncTask.execute queues the Runnable on AsyncTask's shared serial executor. This keeps
        // the Play Services advertising-ID lookup, which may not run on the main thread, off the
        // caller's thread.
        AsyncTask.execute(new SendAdvertisingDataTask(context));
    }

    private static class SendAdvertisingDataTask implements Runnable
    {
        /**
         * Held weakly so the queued task does not keep the Context alive; if the Context has been
         * collected by the time run starts, nothing is sent.
         */
        private final WeakReference<Context> mContext;

        public SendAdvertisingDataTask(Context context)
        {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void run()
        {
            Context context = mContext.get();
            // Any exception from the lookups or the provider is logged here and does not escape
            // run.
            try
            {
                if (context != null)
                {
                    // Nothing is sent unless a job seeker is logged in with a non-empty ID.
                    String jobSeekerId = Services.getJobSeekerService().isLoggedIn() ? Services.getJobSeekerService().getSeeker().jobSeekerId : null;
                    if (jobSeekerId != null && !jobSeekerId.isEmpty())
                    {
                        UserInfoCollectionModel userInfoCollectionModel = new UserInfoCollectionModel();

                        userInfoCollectionModel.setJobSeekerId(jobSeekerId);

                        Device.initialize(context);
                        userInfoCollectionModel.setDeviceId(Device.getId());

                        // A failed advertising-ID lookup is only logged, and the request still
                        // goes out with the job seeker and device IDs but no advertising ID.
                        try
                        {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            userInfoCollectionModel.setAdvertisingId(adInfo.getId());
                        }
                        catch (Exception e)
                        {
                            Log.d("sendAdvertisingData", "Retrieving advertising info from Play Services for LiveRamp/Circulate failed.\n" + e.getMessage());
                        }

                        String authToken = Services.getJobSeekerService().getAuthToken();
                        AdvertisingProvider provider = new AdvertisingProvider(context);
                        provider.addUserInfo(authToken, userInfoCollectionModel, null);
                    }
                }
            }
            catch (Exception e)
            {
                Log.d("sendAdvertisingData", "Failed to send advertising info for LiveRamp/Circulate." + e.getMessage());
            }
        }
    }
}

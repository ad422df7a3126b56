/*
 * Reads and saves a job seeker's notification preferences with GET and PUT on one path. Unlike the
 * profile-module providers, it builds its interface from Network.INSTANCE.getAdapter() rather than
 * getProfileAdapter().
 */
package com.velvevel.jobseeker.providers.jobseeker;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.jobseeker.NotificationPreferenceModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class NotificationPreferenceProvider implements IRetrofitProvider {

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    public void fetchNotificationPreferences (String jwt, String jobSeekerId, Callback<NotificationPreferenceModel> callback) {
        // The JWT becomes the Authorization header and the seeker id fills the path; the reply is
        // parsed into a NotificationPreferenceModel.
        Call<NotificationPreferenceModel> call = getProvider().fetchNotificationPreferences(jwt, jobSeekerId);

        call.enqueue(callback);
    }

    public void updateNotificationPreferences (String jwt, String jobSeekerId, NotificationPreferenceModel putRequest, Callback<Void> callback) {
        // The same model type goes back as the PUT body. The callback gets a Void response, so an
        // HTTP error shows only in its status.
        Call<Void> voidCall = getProvider().updateNotificationPreferences(jwt, jobSeekerId, putRequest);

        voidCall.enqueue(callback);
    }

    private interface IProvider {
        @GET("/v1/job-seekers/{jobSeekerId}/notification-preferences")
        Call<NotificationPreferenceModel> fetchNotificationPreferences(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId);

        @PUT("/v1/job-seekers/{jobSeekerId}/notification-preferences")
        Call<Void> updateNotificationPreferences(@Header("Authorization") String jwt, @Path("jobSeekerId") String jobSeekerId, @Body NotificationPreferenceModel putRequest);
    }
}

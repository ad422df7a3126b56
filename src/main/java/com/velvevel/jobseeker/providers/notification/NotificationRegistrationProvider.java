/*
 * Wraps three asynchronous REST calls on notification registrations: reading one by ID, replacing
 * one by ID, and creating one in the collection. Each public method asks getProvider for a new
 * Retrofit proxy of the private IProvider interface and passes its arguments and callback straight
 * through. getProvider builds that proxy from the legacy RestAdapter for the stored Context.
 * Because the interface methods return void and end in a Callback, Retrofit 1 runs each request
 * off the calling thread and reports the result to the callback, so the public methods return at
 * once.
 */
package com.velvevel.jobseeker.providers.notification;

import android.content.Context;

import com.velvevel.jobseeker.models.notification.NotificationRegistrationCollectionPostRequest;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationCollectionPostResponse;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationDetailGetResponse;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationDetailPutRequest;
import com.velvevel.jobseeker.models.notification.NotificationRegistrationDetailPutResponse;
import com.velvevel.providers.IRetrofitProvider;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public class NotificationRegistrationProvider implements IRetrofitProvider {

    /**
     * Kept only so getProvider can build an adapter on each call; no adapter or proxy is cached
     * between requests.
     */
    private Context context;

    public NotificationRegistrationProvider(Context context){
        this.context = context;
    }

    public void getNotificationRegistration(String notificationRegistrationId, Callback<NotificationRegistrationDetailGetResponse> callback){
        IProvider provider = getProvider();
        provider.getNotificationRegistration(notificationRegistrationId, callback);
    }

    public void putNotificationRegistration(String notificationRegistrationId, NotificationRegistrationDetailPutRequest request, Callback<NotificationRegistrationDetailPutResponse> callback){
        IProvider provider = getProvider();
        provider.putNotificationRegistration(notificationRegistrationId, request, callback);
    }

    public void postNotificationRegistration(NotificationRegistrationCollectionPostRequest request, Callback<NotificationRegistrationCollectionPostResponse> callback){
        IProvider provider = getProvider();
        provider.postNotificationRegistration(request, callback);
    }

    @Override
    public IProvider getProvider(){
        RestAdapter restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
        return restAdapter.create(IProvider.class);
    }

    /**
     * Retrofit turns each annotated method into an HTTP call. The {id} segment in the GET and PUT
     * paths is filled from the String argument, so an ID of abc targets
     * /notification-registrations/abc.
     */
    private interface IProvider {
        @GET("/notification-registrations/{id}")
        void getNotificationRegistration(@Path("id") String id, Callback<NotificationRegistrationDetailGetResponse> callback);

        @PUT("/notification-registrations/{id}")
        void putNotificationRegistration(@Path("id") String id, @Body NotificationRegistrationDetailPutRequest request, Callback<NotificationRegistrationDetailPutResponse> callback);

        @POST("/notification-registrations")
        void postNotificationRegistration(@Body NotificationRegistrationCollectionPostRequest request, Callback<NotificationRegistrationCollectionPostResponse> callback);
    }
}

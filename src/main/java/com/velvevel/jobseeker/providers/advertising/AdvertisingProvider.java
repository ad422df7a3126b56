/*
 * Sends user info to the ads endpoint by POST with an Authorization header, through a Retrofit
 * proxy built from the legacy adapter. addUserInfo gets a fresh proxy, makes the call
 * asynchronously and passes the result on to an ICallback. That callback receives null on both
 * success and failure, so callers learn only which of the two happened.
 */
package com.velvevel.jobseeker.providers.advertising;

import android.content.Context;

import com.velvevel.jobseeker.models.advertising.UserInfoCollectionModel;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.providers.IRetrofitProvider;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public class AdvertisingProvider implements IRetrofitProvider {

    private Context context;

    public AdvertisingProvider(Context context) {

        this.context = context;
    }

    /**
     * Asks RestAdapter.getLegacyAdapter for the adapter and creates a new endpoint proxy on every call.
     */
    @Override
    public IProvider getProvider() {

        RestAdapter restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
        return restAdapter.create(IProvider.class);
    }

    /**
     * The callback may be null, in which case the outcome of the request is ignored.
     */
    public void addUserInfo(String authToken, UserInfoCollectionModel body, final ICallback<Void> callback)
    {
        IProvider provider = getProvider();
        provider.addUserInfo(authToken, body, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

                if(callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if(callback != null) {
                    // The RetrofitError is dropped here, so its status and message never reach the
                    // caller.
                    callback.failure(null);
                }
            }
        });
    }

    private interface IProvider {
        @POST("/ads/user-info")
        void addUserInfo(@Header("Authorization") String authToken, @Body UserInfoCollectionModel body, Callback<Void> callback);
    }
}

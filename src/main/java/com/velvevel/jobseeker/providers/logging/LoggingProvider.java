/*
 * Posts a log entry to the logging endpoint through a Retrofit proxy from the legacy adapter.
 * addLog builds a new proxy and sends the body asynchronously. It then reports to an optional
 * ICallback with null on success and null on failure, so the caller learns only which of the two
 * happened.
 */
package com.velvevel.jobseeker.providers.logging;

import android.content.Context;

import com.velvevel.jobseeker.models.logging.LoggingDetailPostRequest;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.providers.IRetrofitProvider;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class LoggingProvider implements IRetrofitProvider {

    private Context context;

    public LoggingProvider(Context context) {

        this.context = context;
    }

    /**
     * Each call looks up the legacy adapter and creates a fresh proxy.
     */
    @Override
    public IProvider getProvider() {

        RestAdapter restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
        return restAdapter.create(IProvider.class);
    }

    public void addLog(LoggingDetailPostRequest body, final ICallback<Void> callback)
    {
        IProvider provider = getProvider();
        provider.addLog(body, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

                if(callback != null) {
                    callback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if(callback != null) {
                    // The RetrofitError is discarded, so a failed log post carries no detail back,
                    // and with a null callback the result is ignored.
                    callback.failure(null);
                }
            }
        });
    }

    private interface IProvider {
        /**
         * Retrofit maps this to a POST whose body is converted by the adapter's converter; the
         * Callback parameter makes it asynchronous.
         */
        @POST("/logging")
        void addLog(@Body LoggingDetailPostRequest body, Callback<Void> callback);
    }
}

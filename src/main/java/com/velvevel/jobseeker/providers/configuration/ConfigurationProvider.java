/*
 * Fetches the app configuration for a given version by GET, with the version in the URL path,
 * through a Retrofit proxy from the legacy adapter. Unlike the advertising and logging providers,
 * it hands the caller's Retrofit Callback straight through. The caller therefore gets the parsed
 * ConfigurationResponseModel, or the RetrofitError itself.
 */
package com.velvevel.jobseeker.providers.configuration;

import android.content.Context;

import com.velvevel.jobseeker.models.configuration.ConfigurationResponseModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Path;

public class ConfigurationProvider implements IRetrofitProvider {

    private Context context;

    public ConfigurationProvider(Context context) {

        this.context = context;
    }

    /**
     * Builds a new proxy on each call; appVersion takes the place of {versionId} in the request
     * path.
     */
    public void fetchConfiguration(String appVersion, Callback<ConfigurationResponseModel> callback) {

        IConfigurationProvider configurationProvider = getProvider();
        configurationProvider.fetchConfiguration(appVersion, callback);
    }

    private interface IConfigurationProvider {
        @GET("/apps/jobseeker/android/{versionId}")
        void fetchConfiguration(@Path("versionId") String appVersion, Callback<ConfigurationResponseModel> callback);
    }

    /**
     * Looks up the legacy adapter and creates a new proxy each time it is called.
     */
    @Override
    public IConfigurationProvider getProvider() {

        RestAdapter restAdapter = com.velvevel.jobseeker.providers.RestAdapter.getLegacyAdapter(context);
        return restAdapter.create(IConfigurationProvider.class);
    }
}

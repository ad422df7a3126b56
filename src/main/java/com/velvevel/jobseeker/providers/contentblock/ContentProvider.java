/*
 * Fetches one content block by key from /v1/content/{key}, using the adapter from
 * Network.INSTANCE.getAdapter(), and delivers it asynchronously to the caller's callback.
 */
package com.velvevel.jobseeker.providers.contentblock;

import com.velvevel.Network;
import com.velvevel.jobseeker.models.contentblock.ContentBlockDetailModel;
import com.velvevel.providers.IRetrofitProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ContentProvider implements IRetrofitProvider {
    public ContentProvider() {}

    public void fetchContentBlock(String module, Callback<ContentBlockDetailModel> callback) {
        Call<ContentBlockDetailModel> call = getProvider().fetchContentBlock(module);

        call.enqueue(callback);
    }

    @Override
    public IProvider getProvider() {
        return Network.INSTANCE.getAdapter().create(IProvider.class);
    }

    private interface IProvider {
        /**
         * encoded is left at its default, so Retrofit URL-encodes the module string before putting
         * it in the path.
         */
        @GET("/v1/content/{key}")
        Call<ContentBlockDetailModel> fetchContentBlock(@Path(value = "key") String module);
    }
}

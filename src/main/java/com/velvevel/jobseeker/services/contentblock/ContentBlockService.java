/*
 * Fetches one content block by id through the content provider and forwards the outcome to an
 * optional callback.
 */
package com.velvevel.jobseeker.services.contentblock;

import android.content.Context;

import com.velvevel.jobseeker.models.contentblock.ContentBlockDetailModel;
import com.velvevel.jobseeker.providers.contentblock.ContentProvider;
import com.velvevel.jobseeker.services.ICallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentBlockService{
    public static void getContentBlock(Context context, String contentBlockId, final ICallback<ContentBlockDetailModel> callback)  {
        ContentProvider provider = new ContentProvider();

        provider.fetchContentBlock(contentBlockId, new Callback<ContentBlockDetailModel>() {
            @Override
            public void onResponse(Call<ContentBlockDetailModel> call, Response<ContentBlockDetailModel> response) {
                if(null != callback) {
                    if(response.isSuccessful()) {
                        // A successful status may still deliver a null body to success.
                        callback.success(response.body());
                    } else {
                        // HTTP errors and transport failures both report failure with a null
                        // exception, so the caller cannot tell them apart or read a status.
                        callback.failure(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ContentBlockDetailModel> call, Throwable t) {
                if(null != callback) {
                    callback.failure(null);
                }
            }
        });
    }
}

/*
 * Configures the shared provider for the mobile API with its URL, application id and application
 * key, each read from Configuration under a fixed key.
 */
package com.velvevel.api.mobile.resources;

import android.content.Context;

import com.velvevel.jobseeker.config.Configuration;

public class BaseProvider extends com.velvevel.api.BaseProvider {

    protected String authToken;

    public BaseProvider(Context context) {
        super(context);

        this.setApi(Configuration.getSingleton(context).get("MobileApiUrl"));
        this.setApplicationId(Configuration.getSingleton(context).get("MobileApiAppId"));
        this.setApplicationKey(Configuration.getSingleton(context).get("MobileApiAppKey"));
    }


}

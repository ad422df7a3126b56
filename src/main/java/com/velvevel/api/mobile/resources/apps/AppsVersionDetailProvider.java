/*
 * Mobile API provider for app version detail; the placeholder names in its GET path match the
 * fields of AppsVersionDetailGetRequest.
 */
package com.velvevel.api.mobile.resources.apps;

import android.content.Context;

import com.velvevel.api.mobile.resources.BaseProvider;

public class AppsVersionDetailProvider extends BaseProvider {

    public AppsVersionDetailProvider(Context context) {
        super(context);
        this.resourceGet = "apps/{appId}/{platformId}/{versionId}";

    }

    
}

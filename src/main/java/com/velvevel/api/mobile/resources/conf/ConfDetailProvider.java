/*
 * Mobile API provider for configuration detail; it sets only the GET path, which has platform and
 * version placeholders.
 */
package com.velvevel.api.mobile.resources.conf;

import android.content.Context;

public class ConfDetailProvider extends com.velvevel.api.mobile.resources.BaseProvider {


    public ConfDetailProvider(Context context) {
        super(context);
        this.resourceGet = "conf/{platform}/{version}";

    }
}

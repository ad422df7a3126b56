/*
 * Mobile API provider for log entries; it sets its POST resource to logging.
 */
package com.velvevel.api.mobile.resources.logging;

import android.content.Context;

public class LoggingDetailProvider extends com.velvevel.api.mobile.resources.BaseProvider {


    public LoggingDetailProvider(Context context) {
        super(context);
        this.resourcePost = "logging";
    }
}

/*
 * Input for the app version GET; its three fields share names with the placeholders in the
 * provider's path template.
 */
package com.velvevel.api.mobile.resources.apps;

import com.velvevel.api.BaseRequest;

public class AppsVersionDetailGetRequest extends BaseRequest {

    public String appId;

    public String platformId;

    public String versionId;

    public AppsVersionDetailGetRequest() {
    }
}

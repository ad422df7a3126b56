/*
 * Input for the configuration GET; its fields match the provider's path placeholders by name.
 */
package com.velvevel.api.mobile.resources.conf;

import com.velvevel.api.BaseRequest;

public class ConfDetailGetRequest extends BaseRequest {

    public String platform;

    public String version;

    public ConfDetailGetRequest() {
    }
}

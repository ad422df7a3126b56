/*
 * Configuration detail GET body: a version, its key/value properties and a status, all read by
 * Gson.
 */
package com.velvevel.api.mobile.resources.conf;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class ConfDetailGetResponse extends BaseResponse {

 @Expose
public String Version;
 @Expose
public ConfDetailConfigurationProperty[] Properties;
 @Expose
 public String Status;


}

/*
 * Body of the app version detail GET, read through Gson; the capitalized field names are the JSON
 * keys matched, and a field stays null when its key is absent.
 */
package com.velvevel.api.mobile.resources.apps;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseResponse;

public class AppsVersionDetailGetResponse extends BaseResponse {

 @Expose
public String WebUrl;
 
 @Expose
 public String VersionId;
  
 @Expose
 public String CreateDate;
 
 @Expose
 public String UpdateDate;
 
 @Expose
 public String UpgradeStatusId;
 
 @Expose
 public AppsVersionDetailConfigurationProperty[] ConfigurationProperties;

}

/*
 * Gson-mapped key/value pair from an app version detail response.
 */
package com.velvevel.api.mobile.resources.apps;

import com.google.gson.annotations.Expose;

public class AppsVersionDetailConfigurationProperty {
    @Expose
    public String Key;
    @Expose
    public String Value;
}

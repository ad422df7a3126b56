/*
 * Gson-mapped key/value pair from a configuration detail response.
 */
package com.velvevel.api.mobile.resources.conf;

import com.google.gson.annotations.Expose;

public class ConfDetailConfigurationProperty {
    @Expose
    public String Key;
    @Expose
    public String Value;
}

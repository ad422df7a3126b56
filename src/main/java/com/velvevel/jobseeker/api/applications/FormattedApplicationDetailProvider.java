/*
 * Reads one application from applications/{id} and asks for it in a formatted HTML media type, not
 * plain JSON.
 */
package com.velvevel.jobseeker.api.applications;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

import java.util.Map;

public class FormattedApplicationDetailProvider extends BaseProvider {

    public FormattedApplicationDetailProvider(Context context) {
        super(context);
    	this.setResourceGet("applications/{id}");
    }

    @Override
    public Map<String, String> getRequestHeaders() {
	    Map<String, String> headers = super.getRequestHeaders();
	    // These puts run after super, so they replace any Accept or Content-Type value the base
	    // already put in the map.
	    headers.put("Accept", "application/com.velvevel.formatted-application+html");
        headers.put("Content-Type", "application/json");
	    return headers;
    }
    
}

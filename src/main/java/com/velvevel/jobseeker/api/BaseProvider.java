/*
 * Sets up every job seeker API provider from the app's Configuration, reading the API URL,
 * application id and application key in the constructor. getRequestHeaders then adds an
 * Authorization header, but only after setAuthToken has stored a non-null token.
 */
package com.velvevel.jobseeker.api;

import android.content.Context;

import com.velvevel.jobseeker.config.Configuration;

import java.util.Map;

public class BaseProvider extends com.velvevel.api.BaseProvider {
    protected String authToken;
    
	public BaseProvider(Context context) {
		super(context);

		Configuration config = Configuration.getSingleton(context);
		this.setApi(config.get("JobSeekerApiUrl"));
		this.setApplicationId(config.get("JobSeekerApiAppId"));
		this.setApplicationKey(config.get("JobSeekerApiAppKey"));
	}
	
	@Override
    public Map<String, String> getRequestHeaders()
    {
	    Map<String, String> headers = super.getRequestHeaders();
	    // With no token, no Authorization header is added at all. A token is sent exactly as
	    // stored, with no scheme prefix.
	    if (this.authToken != null) {
	    	headers.put("Authorization", this.authToken);
	    }
	    return headers;
    }
	
	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}

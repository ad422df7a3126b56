package com.velvevel.jobseeker.api.credentials;

import android.content.Context;
import android.util.Base64;

import com.velvevel.jobseeker.api.BaseProvider;

import java.util.Map;

public class CredentialsDetailProvider extends BaseProvider {

    protected String username;
    protected String password;
    
    public CredentialsDetailProvider(Context context) {
        super(context);
    	this.setResourceGet("credentials");
    }
    
    /**
     * The header is built from fields, not from the request, so the credentials must be stored
     * before calling super.get.
     */
    public CredentialsDetailGetResponse get(CredentialsDetailGetRequest request) throws Exception {
		// Kept for the Basic authorization header built in getRequestHeaders()
		this.username = request.username;
		this.password = request.password;
	    return super.get(request, CredentialsDetailGetResponse.class);
    }
	
	@Override
    public Map<String, String> getRequestHeaders()
    {
	    Map<String, String> headers = super.getRequestHeaders();
	    // If get was never called, both fields are null and the pair becomes "null:null".
	    String credentials = new String(this.username + ":" + this.password);
	    // Base64.NO_WRAP keeps the output on one line with no line breaks; for example, "a:b"
	    // becomes "YTpi".
	    String digest = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP).trim();
	    // This replaces any token Authorization header the base class added.
	    headers.put("Authorization", "Basic " + digest);
	    return headers;
    }
}

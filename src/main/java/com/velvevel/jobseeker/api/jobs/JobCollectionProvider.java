/*
 * Sends both GET and POST job searches to the same jobs path.
 */
package com.velvevel.jobseeker.api.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobCollectionProvider extends BaseProvider {

    public JobCollectionProvider(Context context) {
        super(context);
    	this.setResourceGet("jobs");
    	this.setResourcePost("jobs");
    }
    
}

/*
 * Reads location suggestions from jobs/location-suggest, using the shared job seeker API URL, app
 * id and key.
 */
package com.velvevel.jobseeker.api.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobLocationPredictionCollectionProvider extends BaseProvider {

    public JobLocationPredictionCollectionProvider(Context context) {
        super(context);
    	this.setResourceGet("jobs/location-suggest");
    }
    
}

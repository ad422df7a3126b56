/*
 * Reads job recommendations from jobs/recommendations. Only a GET path is set here, with no POST
 * or PUT.
 */
package com.velvevel.jobseeker.api.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobRecommendationCollectionProvider extends BaseProvider {

    public JobRecommendationCollectionProvider(Context context) {
        super(context);
    	this.setResourceGet("jobs/recommendations");
    }
    
}

/*
 * Reads query predictions from jobs/query-predictions, using the shared job seeker API URL, app id
 * and key.
 */
package com.velvevel.jobseeker.api.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobQueryPredictionCollectionProvider extends BaseProvider {

    public JobQueryPredictionCollectionProvider(Context context) {
        super(context);
    	this.setResourceGet("jobs/query-predictions");
    }
    
}

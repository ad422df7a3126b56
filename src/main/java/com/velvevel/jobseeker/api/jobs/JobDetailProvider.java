/*
 * Fetches one job from jobs/{id}, a placeholder named like the id field of JobDetailGetRequest.
 */
package com.velvevel.jobseeker.api.jobs;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobDetailProvider extends BaseProvider {

    public JobDetailProvider(Context context) {
        super(context);
        this.setResourceGet("jobs/{id}");
    }
    
}

/*
 * Binds both GET and POST to the same jobs/map path, so the two map request types share one
 * endpoint.
 */
package com.velvevel.jobseeker.api.jobs.map;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class JobMapCollectionProvider extends BaseProvider {
    public JobMapCollectionProvider(Context context) {
        super(context);
        setResourceGet("jobs/map");
        setResourcePost("jobs/map");
    }
}

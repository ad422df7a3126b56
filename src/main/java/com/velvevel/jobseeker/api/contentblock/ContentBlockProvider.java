/*
 * Reads one content block from content/{key}, using the shared job seeker API settings and auth
 * header.
 */
package com.velvevel.jobseeker.api.contentblock;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class ContentBlockProvider extends BaseProvider {

    public ContentBlockProvider(Context context) {
        super(context);
    	this.setResourceGet("content/{key}");
    }
    
}

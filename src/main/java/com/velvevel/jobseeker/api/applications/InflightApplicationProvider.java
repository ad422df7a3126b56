/*
 * In-flight application endpoints. A POST to the collection path creates one, while GET and PUT
 * address one application through {id}, a placeholder named like the id field of the get and put
 * requests.
 */
package com.velvevel.jobseeker.api.applications;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class InflightApplicationProvider extends BaseProvider {

    public InflightApplicationProvider(Context context) {
        super(context);
        
        this.setResourceGet("inflight-applications/{id}");
        this.setResourcePost("inflight-applications");
        this.setResourcePut("inflight-applications/{id}");
    }
    
}

/*
 * Request for one job by id, with simplehtml true by default and expiredOk null unless set.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.BaseRequest;
import com.velvevel.api.ICachedMpiRequest;

public class JobDetailGetRequest extends BaseRequest implements ICachedMpiRequest {
	public String id;
    @Expose public Boolean simplehtml = true;
    @Expose public Boolean expiredOk;
}

/*
 * GET job search that adds location and rad to the filters in JobCollectionRequestBase and
 * implements ICachedMpiRequest.
 */
package com.velvevel.jobseeker.api.jobs;

import com.google.gson.annotations.Expose;
import com.velvevel.api.ICachedMpiRequest;

import java.io.Serializable;

public class JobCollectionGetRequest extends JobCollectionRequestBase implements Serializable, ICachedMpiRequest {
	@Expose public String location;
	@Expose public Integer rad;
}

/*
 * Request for one application, identified only by its id field.
 */
package com.velvevel.jobseeker.api.applications;

import com.velvevel.api.BaseRequest;

public class ApplicationDetailGetRequest extends BaseRequest {
	public String id;
}

/*
 * Names a content block by key, matching the {key} placeholder in ContentBlockProvider's path.
 */
package com.velvevel.jobseeker.api.contentblock;

import com.velvevel.api.BaseRequest;

public class ContentBlockDetailGetRequest extends BaseRequest {
	public String key;
}

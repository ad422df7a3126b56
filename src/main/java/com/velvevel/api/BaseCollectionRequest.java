/*
 * Adds num and start, which BaseProvider sends as GET and DELETE query parameters.
 */
package com.velvevel.api;

import com.google.gson.annotations.Expose;

public class BaseCollectionRequest extends BaseRequest {
	@Expose public Integer num;
	@Expose public Integer start;
}

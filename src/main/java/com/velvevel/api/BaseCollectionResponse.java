/*
 * Adds range and total counts to BaseResponse's fields, each marked with Gson's Expose.
 */
package com.velvevel.api;

import com.google.gson.annotations.Expose;

public class BaseCollectionResponse extends BaseResponse {
	@Expose public Integer EndNum;
	@Expose public Integer NumRequested;
	@Expose public Integer StartNum;
	@Expose public Integer Total;
}

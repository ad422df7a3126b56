/*
 * Fields shared by response types such as BaseCollectionResponse, marked with Expose.
 */
package com.velvevel.api;

import com.google.gson.annotations.Expose;

public class BaseResponse {
	@Expose public Integer Elapsed;
    @Expose public boolean FromCache;
    @Expose public String Self;
}

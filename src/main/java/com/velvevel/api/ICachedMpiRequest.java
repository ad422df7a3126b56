/*
 * Marks requests whose cache key BaseRequest derives from their serialized contents.
 */
package com.velvevel.api;

public interface ICachedMpiRequest {
	String getCacheKey();
}

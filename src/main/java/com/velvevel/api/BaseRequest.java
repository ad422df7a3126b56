/*
 * getCacheKey supplies the request part of the cache key, computing it once and then keeping it in
 * cacheKey.
 */
package com.velvevel.api;

import com.velvevel.data.Serialization;

import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

public class BaseRequest implements Serializable {
	protected String cacheKey;
	
	public String getCacheKey() {
		// Requests implementing ICachedMpiRequest get a name UUID of their serialized bytes, so
		// equal field values share a key.
		if(cacheKey == null && this instanceof ICachedMpiRequest) {
			try {
				byte[] bytes = Serialization.serialize(this);
				cacheKey = UUID.nameUUIDFromBytes(bytes).toString();
			} catch (IOException e) {
				// Serialization failed; a random key is used below
			}
		}
		
		if(cacheKey == null) {
			cacheKey = UUID.randomUUID().toString();
		}

		return cacheKey;
	}
}

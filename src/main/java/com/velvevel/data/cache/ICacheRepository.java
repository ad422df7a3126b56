/*
 * Storage contract behind Cache: items are addressed by key, grouped by region, and carry an
 * expiry date.
 */
package com.velvevel.data.cache;

import java.io.Serializable;

public interface ICacheRepository {
	
	<T extends Serializable> void store(CachedItem<T> item);
	
	<T extends Serializable> CachedItem<T> get(String key, Class<T> type);
	
	void remove(String key);
	
	void removeAll(String region);
	
	void flush();
	
	void flushExpired();
}

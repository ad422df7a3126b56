/*
 * Implements the cache repository contract by passing each call unchanged to the shared
 * SqliteCacheStore, which owns the SQLite database.
 */
package com.velvevel.data.cache.sqllite;

import android.content.Context;

import com.velvevel.data.cache.CachedItem;
import com.velvevel.data.cache.ICacheRepository;

import java.io.Serializable;

public class SqliteCacheRepository implements ICacheRepository {
	
	private final SqliteCacheStore cache;

	public SqliteCacheRepository(Context context) {
		// Every repository built from any context gets the same store instance, so all of them
		// read and write one table.
		this.cache = SqliteCacheStore.getInstance(context);
	}

	@Override
	public <T extends Serializable> void store(CachedItem<T> item) {
		cache.upsert(item);
	}

	@Override
	public <T extends Serializable> CachedItem<T> get(String key, Class<T> type) {
		return cache.get(key, type);
	}

	@Override
	public void remove(String key) {
		cache.remove(key);
	}
	
	@Override
	public void removeAll(String region){
		cache.removeAll(region);
	}
	
	@Override
	public void flush(){
		cache.flush();
	}
	
	@Override
	public void flushExpired(){
		cache.flushExpired();
	}
}

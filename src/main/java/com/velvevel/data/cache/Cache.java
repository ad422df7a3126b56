/*
 * Gives callers one shared cache that reads and writes through an ICacheRepository backed by
 * SQLite. An expired entry is deleted when it is read and reported as absent, so a caller gets
 * either a live instance or null.
 */
package com.velvevel.data.cache;

import android.content.Context;

import com.velvevel.data.cache.sqllite.SqliteCacheRepository;

import java.io.Serializable;

public class Cache {

    private static Cache singleton;
    private final ICacheRepository cacheRepository;

    private Cache(ICacheRepository cacheRepository) {
        this.cacheRepository = cacheRepository;
    }

    public static Cache getInstance(Context context) {
        // The check is not synchronized, and the Context from the first call builds the repository
        // while later contexts are ignored.
        if (singleton == null) {
            singleton = new Cache(new SqliteCacheRepository(context));
        }

        return singleton;
    }

    public <T extends Serializable> T get(String key, Class<T> type) {
        CachedItem<T> item = cacheRepository.get(key, type);

        if (item == null) { return null; }

        // Removing the row on read means an expired entry costs one lookup and is then gone.
        if (item.isExpired()) {
            cacheRepository.remove(key);

            return null;
        }

        // An item whose payload failed to deserialize has a null instance, so this also returns
        // null.
        return item.getInstance();
    }

    public <T extends Serializable> void addOrUpdate(CachedItem<T> item) {
        cacheRepository.store(item);
    }

    public void delete(String key) {
        cacheRepository.remove(key);
    }

    public void deleteAll(String region) {
        cacheRepository.removeAll(region);
    }

    public void flush() {
        cacheRepository.flush();
    }

    public void flushExpired() {
        cacheRepository.flushExpired();
    }
}

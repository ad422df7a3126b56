package com.velvevel.data.cache;

import java.io.Serializable;
import java.util.Date;

/**
 * One cache entry: the stored instance under its key and region, with an optional expiration.
 * A null expiration never expires.
 */
public class CachedItem<T extends Serializable> {
    private final String key;
    private final String region;
    private final T instance;
    private final Date expiration;

    public CachedItem(String key, String region, T instance, Date expiration) {
        this.key = key;
        this.region = region;
        this.instance = instance;
        this.expiration = expiration;
    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }

    public T getInstance() {
        return instance;
    }

    public Date getExpiration() {
        return expiration;
    }

    public boolean isExpired() {
        return expiration != null && expiration.before(new Date());
    }
}

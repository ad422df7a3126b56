package com.velvevel.data;

import android.content.Context;

import com.velvevel.data.cache.Cache;
import com.velvevel.data.cache.CachedItem;

import java.io.Serializable;
import java.util.Date;

// A base class for all objects that should persist to the local db.
// At the high level, it gives you simple and typesafe read and write methods.
// Under the hood, these objects are stored in a generic manner into
// a SQLite db on the user's device. The raw data, as well as the regions,
// can be manipulated directly if needed.
public abstract class ActiveRecord<T extends ActiveRecord> implements Serializable {
	private String key;
	private String region;
	private Date expiration;

	protected ActiveRecord(String key, Date expiration) {
		this.key = key;
		// The region is the concrete subclass's full name, so deleteAll on that class removes
		// every record saved by it.
		this.region = GetRegionName(getClass());
		this.expiration = expiration;
	}

	/**
	 * Private, so subclasses can't reach it and must give a key and expiration through the
	 * protected constructor.
	 */
	@Deprecated
	private ActiveRecord(){
	}

	// Save this object into the cache.
	public final void save(Context context) {
		// Key, region and expiration are read from the fields at save time. Setter changes reach
		// the cache only on the next save.
		CachedItem<T> item = new CachedItem<>(key, region, (T) this, expiration);

		Cache.getInstance(context).addOrUpdate(item);
	}

	// Read a single object from ActiveRecord for a given type (T)
	public final T findOne(String key, Context context) {
		// Uses the runtime subclass, not T, as the type to read back.
		return findOne(key, context, (Class<T>)getClass());
	}

	// Read a single object from ActiveRecord, having type (T), into an Object of instance (T)
	// Returns the single item, or null if not found.
	public static <T extends Serializable> T findOne(String key, Context context, Class<T> classType) {
		// Returns null both for a missing key and for an expired row; the expired row is deleted
		// during this read.
		return Cache.getInstance(context).get(key, classType);
	}

	// Delete this item from the cache.
	public final void delete(Context context) {
		delete(key, context);
	}

	// Unsafe delete of a single item by its key.
	public static void delete(String key, Context context) {
		Cache.getInstance(context).delete(key);
	}

	// Delete the entire region tracked by this ActiveRecord type (T)
	public final void deleteAll(Context context) {
		// Uses this object's class name, not its current region field. Records saved after
		// setRegion aren't matched.
		deleteAll(context, (Class<T>)getClass());
	}

	// Safe delete of an entire region for type (T).
	public static <T> void deleteAll(Context context, Class<T> classType) {
		Cache.getInstance(context).deleteAll(GetRegionName(classType));
	}

	// Delete everything in the cache
	public static void flush(Context context) {
		Cache.getInstance(context).flush();
	}

	// In ActiveRecord and ActiveSingleRecord
	public Date getExpiration() {
		return expiration;
	}

	// In ActiveRecord and ActiveSingleRecord
	public void setExpiration(Date expiration) {
		this.expiration = expiration;
	}

	// In ActiveRecord and ActiveSingleRecord
	public String getRegion() {
		return region;
	}

	// In ActiveRecord and ActiveSingleRecord
	public void setRegion(String region) {
		this.region = region;
	}

	// In ActiveRecord and ActiveSingleRecord
	public String getKey() {
		return key;
	}

	// In ActiveRecord and ActiveSingleRecord
	public void setKey(String key) {
		this.key = key;
	}

	// The region name is the class's full name (package + class).
	private static String GetRegionName(Class classType) {
		return classType.getName();
	}
}

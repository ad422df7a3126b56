/*
 * Persists cache items in one SQLite table whose rows hold a key, a region name, the serialized
 * object as a blob, and an expiry in epoch milliseconds. A single lazily created helper owns the
 * database. Writes serialize the payload and replace any row with the same key, and reads rebuild
 * a CachedItem from the four columns in a fixed order. Rows can be deleted by key, by region, all
 * at once, or when their expiry has passed.
 */
package com.velvevel.data.cache.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velvevel.data.Serialization;
import com.velvevel.data.cache.CachedItem;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqliteCacheStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "saj-cache.db";
    private static final int DB_VERSION = 1;
    private static final String tblName = "Cache";
    /**
     * Key is the primary key, so there is one row per key across all regions, and two regions
     * cannot share a key.
     */
    private static final String colKey = "Key"; // primary, unique
    private static final String colRegion = "Region";
    private static final String colItem = "Item";
    private static final String colExpiration = "Expires";
    /**
     * ReadCursor reads columns by position 0 to 3, so this order must match its indices.
     */
    private static final String[] columns = new String[] { colKey, colRegion, colItem, colExpiration };

    private static final String whereKey = String.format("%s=?", colKey);
    private static final String whereRegion = String.format("%s=?", colRegion);

    private static SqliteCacheStore instance = null;

    private SqliteCacheStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String create =String.format("CREATE TABLE %s", tblName) + "("
                + String.format("%s TEXT PRIMARY KEY,", colKey)
                + String.format("%s TEXT,", colRegion)
                + String.format("%s BLOB,", colItem)
                + String.format("%s INTEGER", colExpiration)
                + ")";

        db.execSQL(create);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; the Context from the
     * first call is the one kept.
     */
    public synchronized static SqliteCacheStore getInstance(Context context) {
        if (instance == null) {
            instance = new SqliteCacheStore(context);
        }

        return instance;
    }

    // Adds a cached item, or updates an existing one with the same key
    public <T extends Serializable> void upsert(CachedItem<T> item) {
        if (item == null) { return; }

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(colKey, item.getKey());
        values.put(colRegion, item.getRegion());

        // Serialize the object before inserting
        try {
            values.put(colItem, Serialization.serialize(item.getInstance()));
        } catch (IOException x) {
            Log.e("SerializationError", "Problem serializing CachedItem in SqliteCacheStore upsert()", x);

            // Returning here leaves any existing row for the key unchanged, so a failed update
            // keeps the older value.
            return;
        }

        // A missing expiration is written as -1, which flushExpired skips.
        values.put(colExpiration, SqliteHelper.toLong(item.getExpiration()));

        // replace does an insert-or-replace on the primary key, so a second upsert of key "a"
        // overwrites the first row instead of adding another.
        db.replace(tblName, colKey, values);
    }

    public <T extends Serializable> CachedItem<T> get(String key, Class<T> type) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = null;

        try {
            c = db.query(tblName, columns, whereKey, new String[] { key }, null, null, null);

            // A missing key yields null, which Cache also treats as absent.
            if (c == null || !c.moveToFirst()) {
                return null;
            }

            return ReadCursor(c, type);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public <T extends Serializable> List<CachedItem<T>> getAll(String region, Class<T> type) {
        SQLiteDatabase db = this.getReadableDatabase();

        List<CachedItem<T>> results = new ArrayList<>();
        Cursor c = null;

        try {
            c = db.query(tblName, columns, whereRegion, new String[] { region }, null, null, null);

            // Each row in the region becomes a CachedItem, and an empty region returns an empty
            // list.
            if (c.moveToFirst()) {
                do {
                    results.add(this.<T>ReadCursor(c, type));
                }
                while (c.moveToNext());
            }

            return results;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void remove(String key) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(tblName, whereKey, new String[] { key });
    }

    public void removeAll(String region){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(tblName, whereRegion, new String[] { region });
    }

    public void flush() {
        SQLiteDatabase db = this.getWritableDatabase();

        // delete all rows
        db.delete(tblName, null, null);
    }

    public void flushExpired() {
        SQLiteDatabase db = this.getWritableDatabase();

        Date today = new Date();

        // Rows with no expiry hold -1, so the >0 clause keeps them: with now at 2000, a row
        // expiring at 1000 is deleted while a row holding -1 stays.
        String where = String.format("%s<? AND %s>0", colExpiration, colExpiration);

        // The cutoff is bound as text, and the column's INTEGER affinity makes SQLite compare it
        // as a number.
        int count = db.delete(tblName, where, new String[]{ Long.valueOf(SqliteHelper.toLong(today)).toString() });

        Log.i("FlushExpired", String.format("Deleted %d expired records", count));
    }

    /*

        Serializable assumptions:

        - All Serializable objects are of the same data type, so from the cursor
          we can safely assume that all objects are of type (T). The only time
          this data comes back as NULL is when there was a serialization
          error. Casting to (T) is irrelevant at that point.

     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> CachedItem<T> ReadCursor(Cursor c, Class<T> type) {
        String key = c.getString(0);
        String region = c.getString(1);
        T instance = null;

        try {
            // A failed deserialization is logged and leaves the instance null, but the item is
            // still returned with its key, region and expiry.
            instance = (T)Serialization.deserialize(c.getBlob(2));
        } catch (Exception x) {
            Log.e("SerializationError", "Problem deserializing CachedItem in SqliteCacheStore ReadCursor()", x);
        }

        // The -1 stored for a missing expiration turns back into null here.
        Date expiration = SqliteHelper.toDate(c.getLong(3));

        return new CachedItem<>(key, region, instance, expiration);
    }
}

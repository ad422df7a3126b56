/*
 * Room database implementation with one table, SavedPostingEntity, keyed by a non-null text
 * postingId. createOpenHelper supplies the callbacks Room uses to create, drop, validate and open
 * the schema. clearAllTables empties the table, and getSavedPostingDao lazily creates a single
 * DAO. The invalidation tracker watches the same table, so observers learn of changes.
 */
package com.velvevel.data.room.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.velvevel.savedpostings.data.persistence.dao.SavedPostingDao;
import com.velvevel.savedpostings.data.persistence.dao.SavedPostingDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class SeekerDatabase_Impl extends SeekerDatabase {
  private volatile SavedPostingDao _savedPostingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the table and Room's master table, then writes there the identity string also
        // passed to RoomOpenHelper below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedPostingEntity` (`postingId` TEXT NOT NULL, PRIMARY KEY(`postingId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"99b473bb8c3a32308311011cf9221569\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SavedPostingEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were added; callbacks run in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker set up before any registered callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSavedPostingEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsSavedPostingEntity.put("postingId", new TableInfo.Column("postingId", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedPostingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedPostingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedPostingEntity = new TableInfo("SavedPostingEntity", _columnsSavedPostingEntity, _foreignKeysSavedPostingEntity, _indicesSavedPostingEntity);
        final TableInfo _existingSavedPostingEntity = TableInfo.read(_db, "SavedPostingEntity");
        // Expected: one TEXT NOT NULL column postingId at primary-key position 1, with no foreign
        // keys or indices; any difference from the table read from disk throws with both
        // descriptions.
        if (! _infoSavedPostingEntity.equals(_existingSavedPostingEntity)) {
          throw new IllegalStateException("Migration didn't properly handle SavedPostingEntity(com.velvevel.savedpostings.data.persistence.entity.SavedPostingEntity).\n"
                  + " Expected:\n" + _infoSavedPostingEntity + "\n"
                  + " Found:\n" + _existingSavedPostingEntity);
        }
      }
    }, "99b473bb8c3a32308311011cf9221569");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread; the delete runs in a transaction, so it either fully applies or
    // rolls back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SavedPostingEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and its cursor is closed; SQLite
      // rejects VACUUM inside a transaction, so it is skipped while a caller's outer transaction
      // is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "SavedPostingEntity");
  }

  @Override
  public SavedPostingDao getSavedPostingDao() {
    // The volatile field makes this unlocked read see a fully built DAO, and the second null check
    // under the lock stops two threads from each creating one.
    if (_savedPostingDao != null) {
      return _savedPostingDao;
    } else {
      synchronized(this) {
        if(_savedPostingDao == null) {
          _savedPostingDao = new SavedPostingDao_Impl(this);
        }
        return _savedPostingDao;
      }
    }
  }
}

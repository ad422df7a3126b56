/*
 * Stores saved posting ids in the SavedPostingEntity table through Room, keyed by postingId. The
 * constructor builds three reusable statements: an insert that skips ids already present, a delete
 * by id, and a delete of every row. Each write runs in a transaction that is always ended in
 * finally. getPostingsIds and containsPostingId return LiveData that recomputes when Room reports
 * a table change, while getCount queries once.
 */
package com.velvevel.savedpostings.data.persistence.dao;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.velvevel.savedpostings.data.persistence.entity.SavedPostingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class SavedPostingDao_Impl implements SavedPostingDao {
    private final RoomDatabase __db;

    /**
     * With INSERT OR IGNORE, saving an id that already exists leaves the stored row as it is and
     * raises no error, so repeated saves are harmless.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSavedPostingEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSavedPostingEntity;

    /**
     * The statement is shared across calls, so every acquire must be paired with a release, as
     * deleteAllPostingEntities does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllPostingEntities;

    public SavedPostingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSavedPostingEntity = new EntityInsertionAdapter<SavedPostingEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `SavedPostingEntity`(`postingId`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedPostingEntity value) {
                if (value.getPostingId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPostingId());
                }
            }
        };
        this.__deletionAdapterOfSavedPostingEntity = new EntityDeletionOrUpdateAdapter<SavedPostingEntity>(__db) {
            @Override
            public String createQuery() {
                // This deletes only an exact match on postingId. An entity whose id is null binds
                // NULL, and postingId = NULL is never true, so it deletes nothing.
                return "DELETE FROM `SavedPostingEntity` WHERE `postingId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SavedPostingEntity value) {
                if (value.getPostingId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPostingId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllPostingEntities = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so this lower-case name addresses the
                // same SavedPostingEntity table.
                final String _query = "DELETE FROM savedPostingEntity";
                return _query;
            }
        };
    }

    @Override
    public void savePostingEntities(SavedPostingEntity... savedPostingEntities) {
        // If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
        // back. With five entities and a failure on the third, none of the five stay.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSavedPostingEntity.insert(savedPostingEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePostingEntity(SavedPostingEntity... savedPostingEntities) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfSavedPostingEntity.handleMultiple(savedPostingEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllPostingEntities() {
        // The statement is acquired before the transaction and released after it ends, so it goes
        // back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPostingEntities.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllPostingEntities.release(_stmt);
        }
    }

    @Override
    public LiveData<List<String>> getPostingsIds() {
        final String _sql = "SELECT postingId FROM savedPostingEntity";
        // The statement is acquired once and reused by every recompute; it is released only when
        // this LiveData's computing object is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<String>>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<String> compute() {
                // The observer is registered on the first compute only, so later recomputes don't
                // stack observers; the weak registration lets the tracker drop it along with this
                // object.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("savedPostingEntity") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate() schedules a new compute, so any insert or delete on the
                            // table pushes a fresh list to active observers.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // The list is sized from the row count, and an empty table gives an empty
                    // list, not null.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item;
                        _item = _cursor.getString(0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<Integer> containsPostingId(String postingId) {
        // Matching uses LIKE, so ASCII letters match regardless of case, and % or _ in the
        // argument act as wildcards; the count can therefore exceed one.
        final String _sql = "SELECT COUNT(*) FROM savedPostingEntity WHERE postingId LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and LIKE NULL never matches, so the count comes back as 0.
        if (postingId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, postingId);
        }
        return new ComputableLiveData<Integer>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Integer compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("savedPostingEntity") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final Integer _result;
                    // COUNT(*) yields one row with a non-null number, so the null branches are
                    // reached only if the cursor is empty.
                    if(_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public int getCount() {
        final String _sql = "SELECT count(*) FROM savedPostingEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This query runs immediately on the calling thread and does not observe later changes;
        // the statement is released in finally after the cursor closes.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

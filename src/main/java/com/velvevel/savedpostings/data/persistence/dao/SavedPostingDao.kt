/*
 * Room access to the table of saved posting ids. It has reads that return LiveData, a blocking
 * count, and writes that each run in a transaction.
 */
package com.velvevel.savedpostings.data.persistence.dao

import androidx.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction

import com.velvevel.savedpostings.data.persistence.entity.SavedPostingEntity

@Dao
interface SavedPostingDao {

    @Query ("SELECT postingId FROM savedPostingEntity")
    fun getPostingsIds() : LiveData<List<String>>

    /**
     * LIKE treats '%' and '_' in id as wildcards. For a plain id the count is 0 or 1, because
     * postingId is the primary key.
     */
    @Query("SELECT COUNT(*) FROM savedPostingEntity WHERE postingId LIKE :id")
    fun containsPostingId(id: String) : LiveData<Int>

    /**
     * Returns a plain Int rather than LiveData, so the query blocks the thread that calls it.
     */
    @Query("SELECT count(*) FROM savedPostingEntity")
    fun getCount(): Int

    /**
     * IGNORE makes the insert skip ids that are already saved, and no error is raised.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun savePostingEntities(vararg postingEntity: SavedPostingEntity)

    @Transaction
    @Delete
    fun deletePostingEntity(vararg postingEntity: SavedPostingEntity)

    @Transaction
    @Query("DELETE FROM savedPostingEntity")
    fun deleteAllPostingEntities()
}

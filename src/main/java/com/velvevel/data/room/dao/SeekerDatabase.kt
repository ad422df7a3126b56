/*
 * Room database at schema version 1 that stores saved posting entities and exposes their DAO.
 * Callers reach it through one lazily built instance per process.
 */
package com.velvevel.data.room.dao

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.velvevel.savedpostings.data.persistence.dao.SavedPostingDao
import com.velvevel.savedpostings.data.persistence.entity.SavedPostingEntity

@Database(entities = [SavedPostingEntity::class], version = 1)
abstract class SeekerDatabase : RoomDatabase() {

    abstract val savedPostingDao: SavedPostingDao

    companion object {

        private val DB_NAME = "seekerDatabase.db"

        @Volatile
        private var instance: SeekerDatabase? = null

        /**
         * Synchronized, so concurrent first callers build only one database. Later calls return
         * the cached instance and never use the context passed to them.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SeekerDatabase {

            if (instance == null) {
                instance = create(context)
            }

            return instance!!
        }

        @JvmStatic
        private fun create(context: Context): SeekerDatabase {
            return Room.databaseBuilder(context, SeekerDatabase::class.java, DB_NAME)
                .build()
        }
    }
}

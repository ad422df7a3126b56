/*
 * Exposes the saved posting ids from Room to the UI as LiveData, so observers are told when the
 * table changes.
 */
package com.velvevel.savedpostings.app

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velvevel.savedpostings.data.persistence.dao.SavedPostingDao

class SavedPostingViewModel(private val savedPostingDao: SavedPostingDao) : ViewModel() {

    var shouldRefresh = false

    /**
     * The getter runs on each read, so every access asks the DAO for a new LiveData.
     */
    val postingIdList: LiveData<List<String>>
        get() = savedPostingDao.getPostingsIds()

    fun isPostingSaved(postingId: String): LiveData<Int> = savedPostingDao.containsPostingId(postingId)

}

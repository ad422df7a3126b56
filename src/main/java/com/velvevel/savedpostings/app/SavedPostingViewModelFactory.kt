/*
 * Lets ViewModelProvider build a SavedPostingViewModel that wraps the given DAO.
 */
package com.velvevel.savedpostings.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velvevel.savedpostings.data.persistence.dao.SavedPostingDao

class SavedPostingViewModelFactory(private val savedPostingDao: SavedPostingDao) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds a SavedPostingViewModel over the same DAO.
        return SavedPostingViewModel(savedPostingDao) as T
    }

}

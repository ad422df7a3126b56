/*
 * Keeps recent searches in shared preferences as one SearchHistory list, stored oldest first and
 * capped at numberToStore. It also keeps the last search parameters on disk and as an in-memory
 * copy. Each save reads the whole list, skips duplicates, drops the oldest entries and writes the
 * list back with the new item appended. The cached parameters load at construction and are
 * reloaded by a change listener registered in init.
 */
package com.velvevel.search.app.suggestions.data

import android.content.SharedPreferences
import com.velvevel.Services
import com.velvevel.jobseeker.utilities.PreferenceUtility
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.suggestions.entities.SearchHistory
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.SearchHistoryType

class SearchHistoryService(private val numberToStore: Int = NUMBER_OF_SUGGESTED_SEARCHES_TO_STORE) : ISearchHistoryService {
    var currentSearchParameters: SearchParameters = fetchLastSearchParameterFromDisk()
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a local
     * lambda could be collected and stop firing.
     */
    private val currentSearchParamListener =
            SharedPreferences.OnSharedPreferenceChangeListener { preferences: SharedPreferences, key: String? ->
                if (key == PREF_LAST_SEARCH_PARAMETERS) {
                    currentSearchParameters = fetchLastSearchParameterFromDisk()
                }
            }

    override fun getKeywordLocationSuggestedHistory(): List<SearchHistoryItem> {
        return getAllSuggestedHistory().filter { it.searchHistoryType == SearchHistoryType.KeywordLocation }
    }

    override fun getIndustrySuggestedHistory(): List<SearchHistoryItem> {
        return getAllSuggestedHistory().filter { it.searchHistoryType == SearchHistoryType.Industry }
    }

    /**
     * Returns an empty list when the key is missing, when it holds something other than a
     * SearchHistory, or when reading throws.
     */
    override fun getAllSuggestedHistory(): List<SearchHistoryItem> {
        return try {
            (PreferenceUtility.getFromSharedPreferences(Services.defaultSharedPrefs, PREF_SEARCH_SUGGESTIONS, SearchHistory::class.java) as? SearchHistory)?.items
                    ?: listOf()
        } catch (e: Exception) {
            listOf()
        }
    }

    override fun getLastNSuggestedHistory(number: Int): List<SearchHistoryItem> {
        // Items are stored oldest first, so this returns the newest ones. With 5 stored and number
        // 3 it returns items 3 to 5, and a number above the size returns all of them.
        return getAllSuggestedHistory().takeLast(number)
    }

    override fun saveKeywordLocationSuggestedSearch(keyword: String?, location: String?) {
        // Whitespace-only input passes this check but is rejected after trimming in
        // saveSuggestedHistoryItem.
        if (keyword.isNullOrEmpty() && location.isNullOrEmpty()) {
            return
        }

        saveSuggestedHistoryItem(keyword, location, SearchHistoryType.KeywordLocation)
    }

    override fun saveIndustrySuggestedSearch(industry: String, industryDisplay: String) {
        if (industry.isEmpty()) {
            return
        }

        saveSuggestedHistoryItem(industry, industryDisplay, SearchHistoryType.Industry)
    }

    private fun saveSuggestedHistoryItem(primary: String?, secondary: String?, searchHistoryType: SearchHistoryType) {
        val primary = primary?.trim()
        val secondary = secondary?.trim()

        if (primary.isNullOrEmpty() && secondary.isNullOrEmpty()) {
            return
        }

        val allSuggestedHistory = getAllSuggestedHistory()

        //Do not re add old suggested history
        if (allSuggestedHistory.any { it.searchHistoryType == searchHistoryType && (primary
                        ?: "") == it.primary && (secondary
                        ?: "") == it.secondary }
        ) {
            return
        }

        val newItems: ArrayList<SearchHistoryItem> = try {
            allSuggestedHistory.filter {
                !(it.searchHistoryType == searchHistoryType && it.primary == primary && it.secondary == secondary)
            }.let {
                // Leaves room for the new item: with numberToStore 50 and 50 items stored, the
                // newest 49 are kept and the add below brings the list back to 50.
                if (it.size >= numberToStore) {
                    it.takeLast(numberToStore - 1)
                } else {
                    it
                }
            } as ArrayList<SearchHistoryItem>
        } catch (e: Exception) {
            // Any exception here means only the new item is written, replacing the stored history.
            ArrayList()
        }

        newItems.add(SearchHistoryItem(primary ?: "", secondary ?: "", searchHistoryType))

        PreferenceUtility.setToSharedPreferences(PREF_SEARCH_SUGGESTIONS, SearchHistory(newItems))
    }

    override fun saveLastSearchParameters(searchParameters: SearchParameters) {
        try {
            // Write errors are ignored. currentSearchParameters is not set here and changes only
            // when the change listener fires for this key.
            PreferenceUtility.setToSharedPreferences(PREF_LAST_SEARCH_PARAMETERS, searchParameters)
        } catch (e: Exception) {
        }
    }

    override fun getLastSearchParameters(): SearchParameters {
        return currentSearchParameters
    }

    fun fetchLastSearchParameterFromDisk(): SearchParameters {
        try {
            return PreferenceUtility.getFromSharedPreferences(PREF_LAST_SEARCH_PARAMETERS, SearchParameters::class.java) as? SearchParameters ?: SearchParameters()
        } catch (e: Exception) {
            return SearchParameters();
        }
    }

    init {
        // Runs after the property initializers above, so the listener field is already set when it
        // is registered.
        Services.defaultSharedPrefs.registerOnSharedPreferenceChangeListener(currentSearchParamListener)
    }


    companion object {
        private const val PREF_LAST_SEARCH_PARAMETERS = "pref_last_search_parameters"
        private const val PREF_SEARCH_SUGGESTIONS = "pref_search_suggestions"
        private const val NUMBER_OF_SUGGESTED_SEARCHES_TO_STORE = 50
    }
}

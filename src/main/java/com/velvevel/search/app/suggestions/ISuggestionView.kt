/*
 * Contract for the search-and-suggestions view. Every user gesture, from text edits in the keyword
 * and location fields to back presses, industry toggles and taps on history or saved-search
 * entries, is exposed as an observable stream. The remaining methods let a caller set suggestions,
 * history and saved lists, move focus, run the open and close animations, switch the location hint
 * and show confirmation or error messages.
 */
package com.velvevel.search.app.suggestions

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.Suggestion
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.app.suggestions.entities.Suggestions

import io.andref.rx.widgets.ExpandableButtonGroup
import io.reactivex.Observable

interface ISuggestionView {


    fun locationTextChanges(): Observable<CharSequence>
    fun clearLocationClicks(): Observable<Any>
    fun locationPermissionUpdates(): Observable<Boolean>
    fun keywordTextChanges(): Observable<CharSequence>
    fun industryClicks(): Observable<ExpandableButtonGroup.Item<*>>
    fun suggestionClicks(): Observable<Suggestion>
    fun cannedSuggestionClicks(): Observable<String>
    fun searchFocusChanges(): Observable<Boolean>
    fun savedSearchItemUnfollows() : Observable<SavedSearch>
    fun savedSearchEdits() : Observable<SavedSearch>

    /**
     * Keyword action clicks carry a Boolean and location action clicks an Int, so consumers read a
     * value from each click rather than getting a bare event.
     */
    fun keywordActionClicks(): Observable<Boolean>
    fun locationActionClicks(): Observable<Int>

    fun lessIndustriesButtonClicks(): Observable<Any>
    fun moreIndustriesButtonClicks(): Observable<Any>
    fun clearKeywordClicks(): Observable<Any>

    fun softBackClicks(): Observable<Any>
    fun hardBackClicks(): Observable<Any>

    fun searchViewCloses(): Observable<Any>
    fun searchRequests(): Observable<ISearchParameters>

    fun shortHistoryItemClicks(): Observable<ISearchParameters>

    fun shortSavedItemClicks(): Observable<ISavedSearchParameters>
    fun shortSavedItemEditClicks(): Observable<ISavedSearchParameters>

    fun moreHistoryButtonClicks(): Observable<Any>
    fun moreSavedSearchButtonClicks(): Observable<Any>
    fun postingsNearMeClicks(): Observable<Any>
    fun overlayClicks(): Observable<Any>

    fun setSuggestions(suggestions: Suggestions)
    fun clearFocus()
    fun hideKeyboard()
    fun clearKeyword()
    fun showMoreIndustries()
    fun showLessIndustries()
    fun setLocationFocus()
    fun animateSearchViewFocused()
    fun animateSearchViewLostFocus()
    /**
     * The result is nullable, so callers must handle null as well as true and false.
     */
    fun isAccessFineLocationPermissionGranted(): Boolean?
    fun showLocationPermissionRequiredMessage()
    fun clearLocation()

    /**
     * The view, not the caller, builds the starting SuggestionParameters.
     */
    fun getInitialSuggestionParameters(): SuggestionParameters

    fun setSearchHistoryItems(historyItems: List<SearchHistoryItem>)

    fun setSavedSearchItems(parameters: List<ISavedSearchParameters>)

    fun setKeywordAction(searching: Boolean)
    fun setLocationHintAsCurrentLocation()
    fun setLocationHintAsEnter()
    fun animateSearchViewClosed()
    /**
     * Suggestion mode and saved-search count are read back from the view, so the view holds this
     * state.
     */
    fun getSuggestionMode(): Int

    /**
     * The short history and short saved-search sections are shown or hidden by flag, each
     * independently of the other.
     */
    fun showShortHistory(visible: Boolean)
    fun showShortSavedSearch(visible: Boolean)

    fun getSavedSearchCount(): Int

    /**
     * Saved-list changes are applied item by item through delete, edit and add rather than by
     * resending the whole list via setSavedSearchItems.
     */
    fun deleteSavedSearch(parameters: ISavedSearchParameters)
    fun editSavedSearch(parameters: ISavedSearchParameters)
    fun addSavedSearch(parameters: ISavedSearchParameters)

    fun showUpdateSearchErrorMessage()
    fun showFollowSearchConfirmationMessage()
    fun showUnfollowSearchConfirmationMessage()
}

/*
 * Closed set of user actions on the search screen. SearchActivityInteractor.eventToResult turns
 * each one into a SearchActivityResult, and some of them also start a save, delete or search.
 */
package com.velvevel.search.app.results.mvi.activity

import com.coreyhorn.mvpiframework.MVIEvent
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch

sealed class SearchActivityEvent : MVIEvent() {
    class SearchBarClicked() : SearchActivityEvent()
    class ClearKeywordClicked() : SearchActivityEvent()
    data class SaveSearch(val savedSearch: SavedSearch) : SearchActivityEvent()
    class CancelSaveSearch() : SearchActivityEvent()
    class SaveSearchClicked() : SearchActivityEvent()
    class UnsaveSearchClicked() : SearchActivityEvent()
    /**
     * savedSearchId may be null; it becomes the interactor's currentSavedSearchId and is echoed
     * back in the Searching result.
     */
    data class Search(val parameters: ISearchParameters, val savedSearchId : String?) : SearchActivityEvent()
    class DialogShown() : SearchActivityEvent()
    class Navigated() : SearchActivityEvent()
}

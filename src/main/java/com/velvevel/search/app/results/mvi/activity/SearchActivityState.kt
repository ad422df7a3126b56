/*
 * Immutable screen state for the search activity, built on the MVI framework's state type; initial
 * gives the starting values: no navigation, no dialog, an empty toolbar and loading off.
 */
package com.velvevel.search.app.results.mvi.activity

import com.coreyhorn.mvpiframework.MVIState
import com.velvevel.search.app.results.mvi.ToolbarState

data class SearchActivityState(
    val navState: NavState
    , val savedSearchId: String?
    , val saveSearchDialogState: SaveSearchDialogState
    , val toolbarState: ToolbarState
    , val isLoading: Boolean
) : MVIState() {
    companion object {
        /**
         * Only the saved search id comes from the caller; the toolbar starts as null, null, false.
         */
        fun initial(savedSearchId: String?) = SearchActivityState(
            navState = NavState.None()
            , savedSearchId = savedSearchId
            , saveSearchDialogState = SaveSearchDialogState.Nothing()
            , toolbarState = ToolbarState(null, null, false)
            , isLoading = false
        )
    }
}

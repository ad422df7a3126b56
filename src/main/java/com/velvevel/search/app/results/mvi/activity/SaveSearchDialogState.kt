package com.velvevel.search.app.results.mvi.activity

import com.velvevel.search.app.saved.entities.SavedSearch

/**
 * Only Show carries data: the SavedSearch the prompt shows.
 */
sealed class SaveSearchDialogState {

    /**
     * Hide the save search prompt.
     */
    class Hide : SaveSearchDialogState()

    /**
     *  Show the save search prompt.
     */
    data class Show(val savedSearch: SavedSearch) : SaveSearchDialogState()

    /**
     * Do nothing. Don't change current state.
     */
    class Nothing : SaveSearchDialogState()
}

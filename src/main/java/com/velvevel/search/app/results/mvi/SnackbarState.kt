/*
 * Closed set of snackbar states: None plus one data-free subclass per message kind.
 */
package com.velvevel.search.app.results.mvi

sealed class SnackbarState {
    class None : SnackbarState()
    class LocationReminder: SnackbarState()
    class PostingSaveError: SnackbarState()
    class SearchError: SnackbarState()
    class ReviewPromptThankYou: SnackbarState()
}

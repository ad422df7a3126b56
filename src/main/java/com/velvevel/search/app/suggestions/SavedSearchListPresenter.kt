/*
 * Drives a saved-search list screen. Each onResume builds an event context, subscribes to the
 * view's click, edit and unfollow streams and to the interactor's fetch and update results, then
 * requests a fetch; onPause drops every subscription. A tap opens results or the edit screen, but
 * an edit tap with no signed-in seeker is parked in pendingEdit while the authentication screen
 * opens. That pending edit is kept in the instance-state bundle, and the edit screen opens once a
 * login attempt reports a seeker. Edits from the view go to interactor.update, and successful
 * updates come back through updateResults to refresh the row.
 */
package com.velvevel.search.app.suggestions

import android.os.Bundle
import android.os.Parcelable

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.app.IPresenter
import com.velvevel.events.entities.EventContext
import com.velvevel.search.app.results.events.SavedSearchEditIntentEvent
import com.velvevel.search.app.results.events.SavedSearchUpdateEvent
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.network.service.FetchSavedSearchResult
import com.velvevel.search.app.saved.network.service.UpdateSearchResult
import com.velvevel.search.app.suggestions.events.SuggestionClickEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SavedSearchListPresenter(
        private val view: ISavedSearchListView,
        private val saveSearchInteractor: ISaveSearchInteractor,
        private val router: ISavedSearchListRouter) : IPresenter {

    companion object {
        /**
         * Bundle key under which pendingEdit is written in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val PENDING_SAVED_SEARCH_KEY = "pendingSavedSearchEditsKey"
    }

    /**
     * Search the user tried to edit while signed out; set by an edit tap without a seeker and
     * cleared by the first login attempt that passes the seeker filter.
     */
    private var pendingEdit: ISavedSearchParameters? = null
    private val disposables = CompositeDisposable()
    /**
     * Read by every subscription handler when it logs an event, so it must be set in onResume
     * before any handler runs.
     */
    private lateinit var eventContext: EventContext

    override fun onCreate(savedInstanceState: Bundle) {
        savedInstanceState?.let {
            // The stored value is read as a plain Parcelable and cast back, so only
            // ISavedSearchParameters values may be saved under this key.
            pendingEdit = it.getParcelable<Parcelable>(PENDING_SAVED_SEARCH_KEY) as ISavedSearchParameters?
        }
    }

    override fun onPause() {
        // clear() rather than dispose() leaves the CompositeDisposable usable, so the next
        // onResume can add fresh subscriptions to it.
        disposables.clear()
    }

    override fun onResume() {
        // Rebuilt on every resume so logged events use the seeker and session current at that
        // moment, for example after returning from sign-in.
        eventContext = EventContext(Services.jobSeekerService.seeker, Services.sessionService.cachedSession)
        subscribeToItemClicks()
        subscribeToEditItemClicks()
        subscribeToSavedSearchEdits()
        subscribeToSavedSearchList()
        subscribeToItemUnfollows()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        pendingEdit?.let {
            outState.putParcelable(PENDING_SAVED_SEARCH_KEY, it)
        }
    }

    private fun subscribeToSavedSearchList() {
        // Any result other than Success, whatever its type, shows the error message.
        saveSearchInteractor.fetchResults().observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            when (result) {
                is FetchSavedSearchResult.Success -> view.renderSavedSearches(result.searches)
                else -> view.showUpdateErrorMessage()
            }
        }.disposeWith(disposables)

        // The fetch is requested only after the result subscription exists, so this subscriber is
        // in place when the result is emitted.
        saveSearchInteractor.fetch()
    }

    private fun subscribeToItemClicks() = view.savedSearchItemClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { parameters ->
                Services.eventHandler.logEvent(SuggestionClickEvent(eventContext, SuggestionClickEvent.SAVED_SEARCH_EVENT, parameters.keyword, parameters.location))
                router.openResultsScreen(parameters)
            }
            .disposeWith(disposables)

    private fun subscribeToEditItemClicks() {
        view.savedSearchItemEditClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The sign-in state is checked at tap time, not when the subscription was
                    // made.
                    if (Services.jobSeekerService.seeker != null) {
                        Services.eventHandler.logEvent(SavedSearchEditIntentEvent(eventContext, it.id))
                        router.openEditSavedSearch(it)
                    } else {
                        // Kept so the edit can resume after sign-in; the row itself is not edited
                        // now.
                        pendingEdit = it
                        router.openAuthenticationScreen()
                    }
                }
                .disposeWith(disposables)

        // If we had a pending saved search edit, we'll want to go ahead and open up the edit screen for it.
        pendingEdit?.let {
            // Only wired when a pending edit exists at resume time, for example when returning
            // from the authentication screen or after recreation restored pendingEdit.
            router.loginAttempts()
                    .filter { Services.jobSeekerService.seeker != null }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // After the first matching emission pendingEdit is null, so any later
                        // login attempt only clears it again and opens nothing.
                        if (Services.jobSeekerService.seeker != null && pendingEdit != null) {
                            Services.eventHandler.logEvent(SavedSearchEditIntentEvent(eventContext, pendingEdit?.id))
                            router.openEditSavedSearch(pendingEdit)
                            pendingEdit = null
                        } else {
                            pendingEdit = null
                        }
                    }
                    .disposeWith(disposables)
        }
    }

    private fun subscribeToSavedSearchEdits() {
        // Only successful updates are handled; other results are ignored here without a message.
        saveSearchInteractor.updateResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result is UpdateSearchResult.Success) {
                        Services.eventHandler.logEvent(SavedSearchUpdateEvent(eventContext, result.savedSearch.id))
                        view.update(result.savedSearch)
                        view.showFollowSearchConfirmationMessage()
                    }
                }
                .disposeWith(disposables)

        // Each edit from the view is forwarded as-is; its outcome arrives through the
        // updateResults subscription above.
        view.savedSearchEdits()
                .subscribe { updateParameters ->
                    saveSearchInteractor.update(updateParameters)
                }
                .disposeWith(disposables)
    }

    private fun subscribeToItemUnfollows() {
        view.savedSearchItemUnfollows()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { savedSearch ->
                    view.removeSavedSearch(savedSearch)
                    view.showUnfollowSearchConfirmationMessage()
                    saveSearchInteractor.delete(savedSearch.id)
                }
                .disposeWith(disposables)
    }
}

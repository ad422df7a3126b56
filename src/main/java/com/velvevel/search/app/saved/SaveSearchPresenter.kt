/*
 * Keeps the search being saved or edited in a BehaviorSubject and ties the view's name, frequency,
 * save and delete streams to it. onCreate seeds that subject from the restored bundle, an earlier
 * initializeSavedSearch call or a new empty SavedSearch, and onResume then subscribes every stream
 * into one CompositeDisposable. Name and frequency edits change that object in place, so save and
 * delete clicks hand the view the edited search. onPause drops all subscriptions and
 * onSaveInstanceState writes the current search back into the bundle.
 */
package com.velvevel.search.app.saved

import android.os.Bundle

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.saved.entities.SavedSearchNotificationFrequency
import com.velvevel.util.rx.withLatestFrom

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class SaveSearchPresenter(private val mView: ISaveSearchView) : ISaveSearchPresenter {

    private val disposables = CompositeDisposable()

    /**
     * Holds the single current search that the view streams read through withLatestFrom.
     */
    private var mSavedSearch = BehaviorSubject.create<SavedSearch>()

    override fun onResume() {
        // publish lets the save-button stream and the save handler share one subscription to each
        // view stream.
        val saveSearchClicks = mView.saveClicks().publish()

        val deleteSearchClicks = mView.deleteClicks().publish()

        val nameChanges = mView.nameChanges().publish()

        subscribeToFrequencyChanges()
        subscribeToSave(saveSearchClicks)
        subscribeToDelete(deleteSearchClicks)
        subscribeToNameChanges(nameChanges)
        subscribeSaveButtonEnable(saveSearchClicks, nameChanges)
        subscribeToSaveSearch()

        // Connecting only after every subscriber is attached means no early click or keystroke is
        // missed.
        saveSearchClicks.connect().disposeWith(disposables)
        nameChanges.connect().disposeWith(disposables)
        deleteSearchClicks.connect().disposeWith(disposables)
    }

    override fun onPause() {
        // clear, unlike dispose, leaves the composite usable for the next onResume.
        disposables.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (mSavedSearch.hasValue()) {
            outState.putParcelable(SAVED_SEARCH, mSavedSearch.getValue())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val savedSearch = savedInstanceState.getParcelable<SavedSearch>(SAVED_SEARCH)
            if (savedSearch != null) {
                mSavedSearch.onNext(savedSearch)
            }
        }
        // A bundle value wins over one passed to initializeSavedSearch before onCreate. A search
        // without a frequency is shown with DAILY preselected.
        if (mSavedSearch.hasValue()) {

            val savedSearch = mSavedSearch.value
            if (savedSearch != null) {
                if (savedSearch.frequency == null) {
                    savedSearch.frequency = SavedSearchNotificationFrequency.DAILY
                    mSavedSearch.onNext(savedSearch)
                }

                if (savedSearch.name != null) {
                    mView.setName(savedSearch.name)
                }

                mView.setSelectedFrequency(savedSearch.frequency)
            }
        } else {
            mSavedSearch.onNext(SavedSearch())
        }
    }

    /**
     * A null argument is ignored, so onCreate falls back to a new empty search.
     */
    override fun initializeSavedSearch(savedSearch: SavedSearch?) {
        if (savedSearch != null) {
            mSavedSearch.onNext(savedSearch)
        }
    }

    private fun subscribeToFrequencyChanges() {
        // The combiner updates the current search in place, nothing is re-emitted
        mView.notificationFrequencySelections()
                .withLatestFrom(mSavedSearch) { frequency, savedSearch ->
                    savedSearch.frequency = frequency
                    savedSearch
                }.subscribe {
                    mSavedSearch = mSavedSearch
                }
                .disposeWith(disposables)
    }

    private fun subscribeToNameChanges(nameChanges: Observable<String>) {
        // The combiner updates the current search in place, nothing is re-emitted
        nameChanges.withLatestFrom(mSavedSearch) { nameChange, savedSearch ->
            savedSearch.name = nameChange
            savedSearch
        }.subscribe {
            mSavedSearch = mSavedSearch
        }.disposeWith(disposables)
    }

    private fun subscribeToSave(saveClicks: Observable<Any>) {
        saveClicks.withLatestFrom(mSavedSearch) { o, savedSearch -> savedSearch }
                .subscribe { mView.save(it) }
                .disposeWith(disposables)
    }

    private fun subscribeToDelete(deleteClicks: Observable<Any>) {
        deleteClicks.withLatestFrom(mSavedSearch) { o, savedSearch -> savedSearch }
                .subscribe { mView.delete(it) }
                .disposeWith(disposables)
    }

    private fun subscribeSaveButtonEnable(saveClicks: Observable<Any>,
                                          nameChanges: Observable<String>) {
        // The name is read once per resume so the button state matches a restored name before any
        // typing.
        val savedSearch = mSavedSearch.value
        val name = savedSearch?.name ?: ""

        // A name of "  " trims to empty and disables save, while "Boats" enables it. Each save
        // click forces save off until the next name change.
        nameChanges.startWith(name)
                .map { nameChanges -> !nameChanges.trim { it <= ' ' }.isEmpty() }
                .mergeWith(saveClicks.map { o -> false })
                .subscribe { mView.setSaveEnabled(it) }
                .disposeWith(disposables)
    }

    private fun subscribeToSaveSearch() {
        // The subject replays its current value on subscribe, so the view switches modes at once.
        // A null id means a new search, with delete hidden and save and follow labels. Any id
        // means edit mode, with delete shown.
        mSavedSearch.subscribe {
            if (it.id == null) {
                mView.hideDelete()
                mView.setSaveSearchTitle()
                mView.setFollowSearchButtonText()
            } else {
                mView.showDelete()
                mView.setEditSearchTitle()
                mView.setSaveSearchButtonText()
            }
        }.disposeWith(disposables)
    }

    companion object {
        /**
         * Bundle key used by both onSaveInstanceState and onCreate.
         */
        private val SAVED_SEARCH = "savedSearchKey"
    }

}

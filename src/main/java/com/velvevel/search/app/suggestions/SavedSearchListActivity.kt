/*
 * Shows the user's followed searches in a RecyclerView, passes its lifecycle events to an injected
 * presenter, and implements the saved-search list view and router contracts. User input is exposed
 * as observables: item and edit clicks come straight from the adapter, while save and delete
 * events from an edit dialog are relayed through two subjects that are wired only while that
 * dialog is attached. Choosing a search hands it back to the calling activity as a result and
 * finishes; editing opens a dialog made by an injected factory.
 */
package com.velvevel.search.app.suggestions

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coreyhorn.mvpiframework.disposeWith
import com.google.android.material.snackbar.Snackbar
import com.velvevel.jobseeker.R
import com.velvevel.search.app.RxLoginActivity
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.saved.ISaveSearchDialogAttachable
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory
import com.velvevel.search.app.saved.SaveSearchDialogFragment
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.suggestions.adapters.SavedSearchListAdapter

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

/**
 * Left abstract; a concrete subclass completes it and is the one instantiated.
 */
abstract class SavedSearchListActivity : RxLoginActivity(), ISavedSearchListView, ISaveSearchDialogAttachable, ISavedSearchListRouter {

    /**
     * These lateinit fields must be injected before onCreate binds the adapter and starts the
     * presenter, or access throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var mSaveSearchDialogFragmentFactory: ISaveSearchDialogFragmentFactory
    @Inject lateinit var mAdapter: SavedSearchListAdapter
    @Inject lateinit var mPresenter: SavedSearchListPresenter

    private var  mUnfollowSearchSnackbar: Snackbar? = null
    private var mErrorSnackbar: Snackbar? = null

    /**
     * Holds only the subscriptions to the currently attached edit dialog, so they can be dropped
     * when it detaches.
     */
    private val dialogDisposables = CompositeDisposable()

    /**
     * PublishSubjects relay dialog events to whoever subscribed through savedSearchEdits() and
     * savedSearchItemUnfollows(); events emitted while nothing is subscribed are lost, not
     * replayed.
     */
    private val savedSearchEdits = PublishSubject.create<SavedSearch>()
    private val savedSearchDeletes = PublishSubject.create<SavedSearch>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_saved_search_list)

        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.followed_searches)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
        }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // The presenter always gets a Bundle; on a fresh start it receives an empty one instead of
        // null.
        mPresenter.onCreate(savedInstanceState ?: Bundle())
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow closes the screen, yet the item still goes to the superclass, whose
        // result is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each clicked saved search is copied field by field into a new SearchParameters; fields not
     * listed here keep that class's defaults.
     */
    override fun savedSearchItemClicks(): Observable<ISearchParameters> {
        return mAdapter.itemClicks()
                .map { search ->
                    SearchParameters().apply {
                        facets = search.facets
                        keyword = search.keyword
                        location = search.location
                        isOneClick = search.isOneClick
                        radius = search.radius
                        mapBounds = search.mapBounds
                        isCurrentLocationActive = search.isCurrentLocationActive
                    }
                }

    }

    override fun savedSearchItemEditClicks(): Observable<ISavedSearchParameters> {
        return mAdapter.itemEditClicks()
    }

    override fun savedSearchItemUnfollows(): Observable<SavedSearch> {
        return savedSearchDeletes
    }

    override fun renderSavedSearches(parameters: List<ISavedSearchParameters>) {
        mAdapter.setItems(parameters)
    }

    override fun addSavedSearch(parameters: ISavedSearchParameters) {
        mAdapter.addItem(parameters)
    }

    override fun removeSavedSearch(parameters: ISavedSearchParameters) {
        mAdapter.removeItem(parameters)
    }

    override fun refreshSavedSearchList() {
        mAdapter.refreshList()
    }

    override fun saveSearchDialogAttached(dialog: SaveSearchDialogFragment) {
        // Dialog saves become edit events and dialog deletes become unfollow events, on the
        // streams returned by savedSearchEdits() and savedSearchItemUnfollows().
        dialog.saves()
                .subscribe { savedSearchEdits.onNext(it) }
                .disposeWith(dialogDisposables)

        dialog.deletes()
                .subscribe { savedSearchDeletes.onNext(it) }
                .disposeWith(dialogDisposables)
    }

    override fun saveSearchDialogDetached() {
        // clear(), unlike dispose(), leaves the container usable, so a later dialog can attach
        // again.
        dialogDisposables.clear()
    }

    override fun showFollowSearchConfirmationMessage() {
        // The follow and unfollow confirmations share mUnfollowSearchSnackbar, so it keeps
        // whichever was shown last.
        mUnfollowSearchSnackbar = Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), R.string.saved_search_changed, Snackbar.LENGTH_LONG)
        mUnfollowSearchSnackbar!!.show()
    }

    override fun showUnfollowSearchConfirmationMessage() {
        mUnfollowSearchSnackbar = Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), R.string.saved_search_deleted, Snackbar.LENGTH_LONG)
        mUnfollowSearchSnackbar!!.show()
    }

    override fun showUpdateErrorMessage() {
        mErrorSnackbar = Snackbar.make(findViewById<RecyclerView>(R.id.recyclerView), R.string.unable_to_update_search, Snackbar.LENGTH_LONG)
        mErrorSnackbar!!.show()
    }

    override fun savedSearchEdits(): Observable<SavedSearch> {
        return savedSearchEdits
    }

    override fun update(parameters: ISavedSearchParameters) {
        mAdapter.updateItem(parameters)
    }

    override fun openResultsScreen(parameters: ISearchParameters) {
        val intent = android.content.Intent()
        // The trigger is set on the passed object itself before it is packed into the result
        // intent under SEARCH_PARAMETERS; the caller then gets RESULT_OK and this screen finishes.
        parameters.searchTrigger = SearchTrigger.SUGGEST_SAVED
        intent.putExtra(SEARCH_PARAMETERS, parameters)
        setResult(android.app.Activity.RESULT_OK, intent)
        finish()
    }

    override fun openEditSavedSearch(savedSearch: ISavedSearchParameters) {
        val dialogFragment = mSaveSearchDialogFragmentFactory.createDialogFragment()
        // The argument must be a SavedSearch at runtime; any other ISavedSearchParameters makes
        // this cast throw ClassCastException.
        dialogFragment.setInitialSavedSearch(savedSearch as SavedSearch)
        dialogFragment.show(supportFragmentManager, "editSearch")
    }

    companion object {
        /**
         * Extra key under which openResultsScreen stores the chosen parameters.
         */
        private var SEARCH_PARAMETERS  = "searchParameters"
    }
}

/*
 * Wires the search bar, progress bar and save-search star to SearchActivityPresenter. Clicks,
 * dialog callbacks and activity results go into one events subject, and each emitted state is
 * drawn by renderState. renderState also does one-shot work, such as showing or dismissing the
 * save dialog or starting another screen, then answers with DialogShown or Navigated so the
 * presenter can reset that part of the state. On a fresh start the first search is picked in
 * onCreate and sent in onResume. The coordinator's search mode is set to List on creation and to
 * Map when leaving for the map.
 */
package com.velvevel.search.app.results.mvi.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.coreyhorn.mvpiframework.disposeWith
import com.jakewharton.rxbinding2.view.RxView
import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.DeepLinkPayloadUtility
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.mvi.SearchFragment
import com.velvevel.search.app.results.mvi.SearchResultsCoordinator
import com.velvevel.search.app.saved.ISaveSearchDialogAttachable
import com.velvevel.search.app.saved.SaveSearchDialogFragment
import com.velvevel.search.app.suggestions.SuggestionActivityImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The main search screen: a search bar with the save-search star over the results list
 * (SearchFragment). A deep link ("uri"), a push payload ("payload") or the "searchParameters"
 * extra picks the first search; otherwise the last search runs again.
 */
class SearchResultsActivity : AppCompatActivity(), ISaveSearchDialogAttachable {

    /**
     * A PublishSubject delivers only to current subscribers, so events sent before
     * presenter.attach in onCreate would be lost.
     */
    private val events = PublishSubject.create<SearchActivityEvent>()
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so a detached dialog's subscriptions can be cleared without
     * touching the screen's own.
     */
    private val dialogDisposables = CompositeDisposable()
    private lateinit var searchBarText: TextView
    private lateinit var clearKeyword: View
    private lateinit var progressBar: View
    private lateinit var saveSearchButton: LikeButton
    /**
     * The first search of a new screen waits for onResume, when the list is subscribed to the
     * coordinator's search requests.
     */
    private var initialSearch: SearchActivityEvent.Search? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_results)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        searchBarText = findViewById(R.id.search_bar_text)
        clearKeyword = findViewById(R.id.clear_keyword)
        progressBar = findViewById(R.id.progressBar)
        saveSearchButton = findViewById(R.id.action_save)
        saveSearchButton.setLikeDrawableRes(R.drawable.ic_star_border_black_24dp)
        saveSearchButton.setUnlikeDrawableRes(R.drawable.ic_star_border_black_24dp)
        // Marks the list as the active search mode; leaving for the map switches it to Map.
        SearchResultsCoordinator.searchMode = SearchResultsCoordinator.SearchMode.List

        // Read on every creation: it seeds the presenter's initial state below, while only a fresh
        // start also uses it for the first search.
        val savedSearchId = intent.getStringExtra(KEY_SAVED_SEARCH_ID)
        // Runs only on a fresh start. After recreation the FragmentManager restores the fragment
        // and no new search is queued.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, SearchFragment()).commit()
            val parameters = externalSearchParameters() ?: Services.searchHistoryService.getLastSearchParameters()
            initialSearch = SearchActivityEvent.Search(parameters, savedSearchId)
        }

        val presenter = ViewModelProviders.of(this).get(SearchActivityPresenter::class.java)
        // Starting from savedSearchId lights the star before any result arrives. States are
        // observed on the main thread because renderState touches views.
        presenter.states(SearchActivityState.initial(savedSearchId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { renderState(it) }
                .disposeWith(disposables)
        // From here on, events sent into the subject reach the presenter.
        presenter.attach(events).disposeWith(disposables)

        RxView.clicks(searchBarText).subscribe { events.onNext(SearchActivityEvent.SearchBarClicked()) }.disposeWith(disposables)
        RxView.clicks(clearKeyword).subscribe { events.onNext(SearchActivityEvent.ClearKeywordClicked()) }.disposeWith(disposables)
        saveSearchButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) = events.onNext(SearchActivityEvent.SaveSearchClicked())
            override fun unLiked(likeButton: LikeButton) = events.onNext(SearchActivityEvent.UnsaveSearchClicked())
        })
    }

    override fun onResume() {
        super.onResume()
        // Sent once and then cleared, so later resumes, for example after returning from another
        // screen, do not run the search again.
        initialSearch?.let { events.onNext(it) }
        initialSearch = null
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * A deep link is read before a push payload; either may be absent.
     */
    private fun externalSearchParameters(): ISearchParameters? {
        // The explicit parameters extra is checked first and wins over both.
        intent.getParcelableExtra<ISearchParameters>(KEY_SEARCH_PARAMETERS)?.let { return it }
        // The "uri" extra is itself an Intent whose data is parsed; one without data falls through
        // to the payload check.
        intent.getParcelableExtra<Intent>(KEY_URI)?.data?.let { return DeepLinkPayloadUtility.getSearchParametersFromUri(it) }
        intent.getParcelableExtra<Intent>(KEY_PAYLOAD)?.extras?.let { return DeepLinkPayloadUtility.getSearchParametersFromBundle(it) }
        return null
    }

    private fun renderState(state: SearchActivityState) {
        progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        val keyword = state.toolbarState.keyword
        val location = state.toolbarState.location
        searchBarText.text = when {
            // For example, keyword nurse and location Boston use the keyword-near-location string.
            // With neither, the bar text is set to null and goes blank.
            !keyword.isNullOrEmpty() && !location.isNullOrEmpty() -> getString(R.string.map_keyword_postings_near_location, keyword, location)
            !keyword.isNullOrEmpty() -> getString(R.string.map_keyword_postings, keyword)
            !location.isNullOrEmpty() -> getString(R.string.map_postings_near_location, location)
            else -> null
        }
        clearKeyword.visibility = if (keyword.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The star is lit exactly when the state holds a saved search id.
        saveSearchButton.isLiked = state.savedSearchId != null

        when (val dialogState = state.saveSearchDialogState) {
            is SaveSearchDialogState.Show -> {
                val dialog = SaveSearchDialogFragment()
                dialog.setInitialSavedSearch(dialogState.savedSearch)
                dialog.show(supportFragmentManager, SAVE_SEARCH_DIALOG_TAG)
                // DialogShown makes the presenter set the dialog state to Nothing; without it,
                // every later render would show another dialog.
                events.onNext(SearchActivityEvent.DialogShown())
            }
            is SaveSearchDialogState.Hide -> {
                (supportFragmentManager.findFragmentByTag(SAVE_SEARCH_DIALOG_TAG) as SaveSearchDialogFragment?)?.dismissAllowingStateLoss()
                events.onNext(SearchActivityEvent.DialogShown())
            }
            is SaveSearchDialogState.Nothing -> Unit
        }

        when (val navState = state.navState) {
            is NavState.None -> return
            is NavState.Login -> startActivityForResult(Intent(AUTHENTICATION_ACTION).setPackage(packageName), REQUEST_LOGIN)
            is NavState.Suggestions -> {
                val intent = Intent(this, SuggestionActivityImpl::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.putExtra(KEY_SEARCH_PARAMETERS, navState.parameters)
                intent.putExtra(KEY_SUGGESTION_MODE, 1)
                startActivityForResult(intent, REQUEST_SEARCH)
            }
            is NavState.ResolvableCheck -> navState.resolvableApiException.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
            is NavState.LocationSettingsCheck -> navState.status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS)
            is NavState.Map -> {
                // The map takes over as the search screen, as the map's list button does the other way.
                SearchResultsCoordinator.searchMode = SearchResultsCoordinator.SearchMode.Map
                val intent = Intent(MAP_RESULTS_ACTION).setPackage(packageName)
                startActivity(intent)
                // finish removes this screen, so going back from the map does not return to it.
                finish()
            }
        }
        // Tells the presenter the navigation was handled; until navState changes, each render
        // would start it again.
        events.onNext(SearchActivityEvent.Navigated())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying parameters starts a search. It goes straight into the events
        // stream together with the saved search id extra, which may be null.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            data.getParcelableExtra<ISearchParameters>(KEY_SEARCH_PARAMETERS)?.let {
                events.onNext(SearchActivityEvent.Search(it, data.getStringExtra(KEY_SAVED_SEARCH_ID)))
            }
        }
    }

    override fun saveSearchDialogAttached(fragment: SaveSearchDialogFragment) {
        // Subscriptions go into dialogDisposables so saveSearchDialogDetached can drop them
        // together.
        fragment.saves().subscribe { events.onNext(SearchActivityEvent.SaveSearch(it)) }.disposeWith(dialogDisposables)
        fragment.cancels().subscribe { events.onNext(SearchActivityEvent.CancelSaveSearch()) }.disposeWith(dialogDisposables)
    }

    override fun saveSearchDialogDetached() {
        // clear rather than dispose keeps the composite usable for the next dialog.
        dialogDisposables.clear()
    }

    companion object {
        const val KEY_SEARCH_PARAMETERS = "searchParameters"
        const val KEY_SAVED_SEARCH_ID = "savedSearchId"
        const val KEY_SUGGESTION_MODE = "suggestionMode"
        private const val KEY_URI = "uri"
        private const val KEY_PAYLOAD = "payload"
        private const val AUTHENTICATION_ACTION = "com.velvevel.jobseeker.AUTHENTICATE"
        private const val MAP_RESULTS_ACTION = "com.velvevel.jobseeker.MAP_RESULTS"
        private const val SAVE_SEARCH_DIALOG_TAG = "saveSearch"
        /**
         * The request codes differ so onActivityResult can tell the suggestions, settings and
         * login screens apart; only REQUEST_SEARCH is handled here.
         */
        private const val REQUEST_SEARCH = 2
        private const val REQUEST_CHECK_SETTINGS = 4
        private const val REQUEST_LOGIN = 1001
    }
}

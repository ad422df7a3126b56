/*
 * Acts as both the view and the router for an injected presenter. Widget events and its own
 * subjects become the Observable streams the presenter subscribes to, and the presenter pushes
 * lists, hints and messages back through the rendering methods. Lifecycle calls are forwarded to
 * that presenter. The lists keep local copies of their data (historyItems, savedSearches,
 * cannedSuggestions), so a clicked row index maps back to its entity. A chosen search, or one
 * picked on the history or saved-search screens launched for result, ends the activity with
 * RESULT_OK. While the save-search dialog is attached, its saves and deletes are relayed into
 * subjects.
 */
package com.velvevel.search.app.suggestions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.app.IPresenter
import com.velvevel.jobseeker.R
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.search.app.RxLoginActivity
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.saved.ISaveSearchDialogAttachable
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory
import com.velvevel.search.app.saved.SaveSearchDialogFragment
import com.velvevel.search.app.saved.entities.ISavedSearchParameters
import com.velvevel.search.app.saved.entities.SavedSearch
import com.velvevel.search.app.suggestions.adapters.SuggestionAdapter
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem
import com.velvevel.search.app.suggestions.entities.Suggestion
import com.velvevel.search.app.suggestions.entities.SuggestionParameters
import com.velvevel.search.app.suggestions.entities.Suggestions
import com.velvevel.search.widget.TwoInputSearchView
import com.velvevel.widget.DashboardSectionHeaderView
import io.andref.rx.widgets.ExpandableButtonGroup
import io.andref.rx.widgets.ListViewCard
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/**
 * The search entry screen: keyword and location inputs with live suggestions, industries, recent
 * and saved searches, and postings near me. It is its own view and router; the chosen search goes
 * back to the caller as the "searchParameters" result (with "savedSearchId" for a saved search).
 * Subclasses set up the injection of the presenter, adapter and dialog factory.
 */
abstract class SuggestionActivity : RxLoginActivity(), ISuggestionView, ISuggestionRouter, ISaveSearchDialogAttachable {

    /**
     * The injected fields are lateinit and must be set before onCreate reads suggestionAdapter and
     * presenter; reading one unset throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var suggestionAdapter: SuggestionAdapter
    @Inject lateinit var presenter: IPresenter
    @Inject lateinit var saveSearchDialogFragmentFactory: ISaveSearchDialogFragmentFactory

    /**
     * These views are lateinit too, so every method that touches them may run only after they are
     * assigned during onCreate.
     */
    lateinit var mCannedSuggestions: ListViewCard
    lateinit var mIndustries: ExpandableButtonGroup
    lateinit var mIndustriesHeader: DashboardSectionHeaderView
    lateinit var mPostingsNearMe: RelativeLayout
    lateinit var mShortSearchHistoryCard: ListViewCard
    lateinit var mShortSavedSearchHeader: DashboardSectionHeaderView
    lateinit var mShortSavedSearchCard: ListViewCard
    lateinit var mShortSearchHistoryHeader: DashboardSectionHeaderView
    lateinit var mOverlay: FrameLayout
    lateinit var mScrollView: ScrollView
    lateinit var mTwoInputSearchView: TwoInputSearchView
    lateinit var mPostingsNearMeText: TextView

    /**
     * The subjects turn callbacks that are not Rx (permission results, back presses, dialog
     * events, row icon clicks) into streams. A PublishSubject emits only to current subscribers,
     * so an event sent before the presenter subscribes is lost.
     */
    private val locationPermissionUpdates = PublishSubject.create<Boolean>()
    private val hardBackClicks = PublishSubject.create<Any>()
    private val savedSearchUnfollows = PublishSubject.create<SavedSearch>()
    private val savedSearchEdits = PublishSubject.create<SavedSearch>()
    private val shortSavedItemEdits = PublishSubject.create<ISavedSearchParameters>()
    /**
     * Nothing calls onNext on this subject, so any stream built from it never emits.
     */
    private val never = PublishSubject.create<Any>()
    /**
     * Holds the subscriptions to the attached save-search dialog until saveSearchDialogDetached
     * clears them.
     */
    private val dialogDisposables = CompositeDisposable()

    /**
     * Row i of historyAdapter is built from historyItems[i], so the two must be replaced together,
     * as setSearchHistoryItems does.
     */
    private var historyItems: List<SearchHistoryItem> = emptyList()
    /**
     * This is the source of the saved-search rows; every change goes through showSavedSearches so
     * that row positions stay equal to indices here.
     */
    private val savedSearches = mutableListOf<ISavedSearchParameters>()
    private val cannedSuggestions = mutableListOf<String>()
    /**
     * Lazy, so the adapter is built on first use in onCreate, when the activity can serve as its
     * context.
     */
    private val historyAdapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }
    // Each followed search has the edit icon of the full saved-search list.
    private val savedSearchAdapter by lazy {
        // Each row's text goes into R.id.text_view_1 of the avatar row layout.
        object : ArrayAdapter<String>(this, R.layout.rxw_avatar_with_two_lines_and_icon, R.id.text_view_1) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = super.getView(position, convertView, parent).apply {
                findViewById<ImageView>(R.id.image_button).setImageResource(R.drawable.ic_edit_black_24dp)
                // The row's position is captured when the view is bound and read at click time, so
                // it relies on savedSearches matching the adapter rows.
                findViewById<ImageView>(R.id.image_button).setOnClickListener { shortSavedItemEdits.onNext(savedSearches[position]) }
            }
        }
    }
    /**
     * This is the value keywordActionClicks reports. It is true when the keyword field's keyboard
     * action means search and false when it means Next.
     */
    private var keywordActionSearches = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        // The views are bound before any of them is configured below.
        ButterKnife.bind(this)

        mTwoInputSearchView.setAdapter(suggestionAdapter)
        mShortSearchHistoryCard.setAdapter(historyAdapter)
        mShortSavedSearchCard.setAdapter(savedSearchAdapter)
        // The canned suggestions are the search-bar keywords of the settings.
        cannedSuggestions.addAll(RemoteConfig.getSearchBarKeywords())
        mCannedSuggestions.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, cannedSuggestions))
        // With no remote keywords, the canned card is hidden rather than shown empty.
        mCannedSuggestions.visibility = if (cannedSuggestions.isEmpty()) View.GONE else View.VISIBLE
        mShortSavedSearchHeader.setText(getString(R.string.followed_searches))
        mPostingsNearMeText.setText(R.string.current_location)
        val industryNames = resources.getStringArray(R.array.industry_items_display)
        val industryValues = resources.getStringArray(R.array.industry_items_values)
        // Display name i is paired with value i, so both string arrays must be the same length; a
        // shorter values array throws an index error.
        mIndustries.setItems(industryNames.indices.map { ExpandableButtonGroup.Item(industryNames[it], industryValues[it]) })

        val initial = getInitialSuggestionParameters()
        mTwoInputSearchView.setEditText1Text(initial.keyword ?: "")
        mTwoInputSearchView.setEditText2Text(initial.location ?: "")
        mTwoInputSearchView.showSearchView()
        // An initial location such as "Austin" makes the keyword's keyboard action a search. With
        // no location, the action is Next, which moves on to the location field.
        setKeywordAction(!initial.location.isNullOrEmpty())

        // On a first launch savedInstanceState is null, and an empty Bundle is passed instead, so
        // the presenter always gets a non-null state.
        presenter.onCreate(savedInstanceState ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        // The presenter pauses before the activity does, the reverse of onResume's order.
        presenter.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its state into outState after the framework has added its own.
        presenter.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // super is not called, so Back never finishes the activity by itself; the presenter
        // decides through hardBackClicks.
        hardBackClicks.onNext(Any())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A search picked in the history or saved-search list goes on to the caller as is.
        if ((requestCode == REQUEST_HISTORY || requestCode == REQUEST_SAVED_SEARCHES) && resultCode == Activity.RESULT_OK) {
            // A pick carries search parameters and possibly a saved-search id; both are passed
            // straight to openResultsScreen, which finishes this screen. Without parameters
            // nothing happens.
            data?.getParcelableExtra<ISearchParameters>(KEY_SEARCH_PARAMETERS)?.let { openResultsScreen(it, data.getStringExtra(KEY_SAVED_SEARCH_ID)) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_POSTING_NEAR_ME) {
            // grantResults is empty when the request is cancelled, which counts as a denial
            // (false).
            locationPermissionUpdates.onNext(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    //region ISuggestionView streams
    override fun locationTextChanges(): Observable<CharSequence> = mTwoInputSearchView.editText2TextChanges()
    override fun clearLocationClicks(): Observable<Any> = mTwoInputSearchView.button2Clicks()
    override fun locationPermissionUpdates(): Observable<Boolean> = locationPermissionUpdates
    override fun keywordTextChanges(): Observable<CharSequence> = mTwoInputSearchView.editText1TextChanges()
    /**
     * The identity map only widens the element type to the interface's Item<*>.
     */
    override fun industryClicks(): Observable<ExpandableButtonGroup.Item<*>> = mIndustries.itemClicks().map { it }
    override fun suggestionClicks(): Observable<Suggestion> = suggestionAdapter.itemClicks()
    /**
     * The clicked index is looked up in cannedSuggestions, the list the canned card's adapter
     * shows.
     */
    override fun cannedSuggestionClicks(): Observable<String> = mCannedSuggestions.itemClicks().map { cannedSuggestions[it] }
    override fun searchFocusChanges(): Observable<Boolean> =
            Observable.merge(mTwoInputSearchView.editText1FocusChanges(), mTwoInputSearchView.editText2FocusChanges())
    override fun savedSearchItemUnfollows(): Observable<SavedSearch> = savedSearchUnfollows
    override fun savedSearchEdits(): Observable<SavedSearch> = savedSearchEdits
    /**
     * Each keyboard action on the keyword field is reported as the keywordActionSearches value at
     * click time, not at subscription time.
     */
    override fun keywordActionClicks(): Observable<Boolean> = mTwoInputSearchView.editText1ActionClicks().map { keywordActionSearches }
    override fun locationActionClicks(): Observable<Int> = mTwoInputSearchView.editText2ActionClicks()
    /**
     * Built on never, so the presenter never receives these events.
     */
    override fun lessIndustriesButtonClicks(): Observable<Any> = never
    override fun moreIndustriesButtonClicks(): Observable<Any> = RxView.clicks(mIndustriesHeader)
    override fun clearKeywordClicks(): Observable<Any> = mTwoInputSearchView.button4Clicks()
    override fun softBackClicks(): Observable<Any> = mTwoInputSearchView.button1Clicks()
    override fun hardBackClicks(): Observable<Any> = hardBackClicks
    override fun searchViewCloses(): Observable<Any> = mTwoInputSearchView.searchViewCloses()
    /**
     * Also built on never; the cast is never applied because nothing is emitted.
     */
    override fun searchRequests(): Observable<ISearchParameters> = never.map { it as ISearchParameters }
    override fun shortHistoryItemClicks(): Observable<ISearchParameters> =
            mShortSearchHistoryCard.itemClicks().map { historyItems[it].getSearchParameters() }
    override fun shortSavedItemClicks(): Observable<ISavedSearchParameters> = mShortSavedSearchCard.itemClicks().map { savedSearches[it] }
    override fun shortSavedItemEditClicks(): Observable<ISavedSearchParameters> = shortSavedItemEdits
    override fun moreHistoryButtonClicks(): Observable<Any> = RxView.clicks(mShortSearchHistoryHeader)
    override fun moreSavedSearchButtonClicks(): Observable<Any> = RxView.clicks(mShortSavedSearchHeader)
    override fun postingsNearMeClicks(): Observable<Any> = RxView.clicks(mPostingsNearMe)
    override fun overlayClicks(): Observable<Any> = RxView.clicks(mOverlay)
    //endregion

    //region ISuggestionView rendering
    override fun setSuggestions(suggestions: Suggestions) = suggestionAdapter.setSuggestions(suggestions)
    override fun clearFocus() = mTwoInputSearchView.clearFocus()

    override fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(mTwoInputSearchView.windowToken, 0)
    }

    override fun clearKeyword() = mTwoInputSearchView.setEditText1Text("")
    override fun showMoreIndustries() = mIndustries.expand()
    override fun showLessIndustries() = mIndustries.collapse()
    override fun setLocationFocus() = mTwoInputSearchView.setEditText2Focus()

    override fun animateSearchViewFocused() {
        mOverlay.visibility = View.VISIBLE
    }

    override fun animateSearchViewLostFocus() {
        mOverlay.visibility = View.GONE
    }

    /**
     * The return type allows null, but this method always returns true or false.
     */
    override fun isAccessFineLocationPermissionGranted(): Boolean? =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun showLocationPermissionRequiredMessage() {
        Toast.makeText(this, R.string.error_no_location_message, Toast.LENGTH_LONG).show()
    }

    override fun clearLocation() = mTwoInputSearchView.setEditText2Text("")

    /**
     * With no extra in the launching intent, the search starts from the Builder's default
     * parameters.
     */
    override fun getInitialSuggestionParameters(): SuggestionParameters =
            intent.getParcelableExtra(KEY_SEARCH_PARAMETERS) ?: SuggestionParameters.Builder().build()

    override fun setSearchHistoryItems(historyItems: List<SearchHistoryItem>) {
        this.historyItems = historyItems
        historyAdapter.clear()
        // A primary of "Nurse" with an empty secondary shows "Nurse"; with the secondary "Boston"
        // it shows "Nurse - Boston".
        historyAdapter.addAll(historyItems.map { listOf(it.primary, it.secondary).filter { text -> text.isNotEmpty() }.joinToString(" - ") })
    }

    override fun setSavedSearchItems(parameters: List<ISavedSearchParameters>) {
        savedSearches.clear()
        savedSearches.addAll(parameters)
        showSavedSearches()
    }

    private fun showSavedSearches() {
        savedSearchAdapter.clear()
        // A search without a name shows its non-null keyword and location, for example "Nurse -
        // Boston", or just "Nurse" when the location is null.
        savedSearchAdapter.addAll(savedSearches.map { it.name ?: listOfNotNull(it.keyword, it.location).joinToString(" - ") })
    }

    override fun setKeywordAction(searching: Boolean) {
        keywordActionSearches = searching
        // The keyboard's action button follows the flag, so what it shows agrees with what
        // keywordActionClicks reports.
        mTwoInputSearchView.setEditText1ImeOptions(if (searching) EditorInfo.IME_ACTION_SEARCH else EditorInfo.IME_ACTION_NEXT)
    }

    override fun setLocationHintAsCurrentLocation() = mTwoInputSearchView.setEditText2HintText(getString(R.string.current_location))
    override fun setLocationHintAsEnter() = mTwoInputSearchView.setEditText2HintText(getString(R.string.city_state))
    override fun animateSearchViewClosed() = mTwoInputSearchView.animateSearchViewClosed()

    /**
     * 1 for the list screen (an empty location searches near the user), 2 for the map.
     */
    override fun getSuggestionMode(): Int = intent.getIntExtra(KEY_SUGGESTION_MODE, 1)

    override fun showShortHistory(visible: Boolean) {
        mShortSearchHistoryHeader.visibility = if (visible) View.VISIBLE else View.GONE
        // The header and the card are shown or hidden together.
        mShortSearchHistoryCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showShortSavedSearch(visible: Boolean) {
        mShortSavedSearchHeader.visibility = if (visible) View.VISIBLE else View.GONE
        mShortSavedSearchCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getSavedSearchCount(): Int = savedSearches.size

    override fun deleteSavedSearch(parameters: ISavedSearchParameters) {
        // Every entry with the same id is removed, so duplicates disappear together.
        savedSearches.removeAll { it.id == parameters.id }
        showSavedSearches()
    }

    override fun editSavedSearch(parameters: ISavedSearchParameters) {
        val index = savedSearches.indexOfFirst { it.id == parameters.id }
        // An id that is not in the list changes nothing, but the rows are still redrawn.
        if (index >= 0) savedSearches[index] = parameters
        showSavedSearches()
    }

    override fun addSavedSearch(parameters: ISavedSearchParameters) {
        // No duplicate check is made, so adding an id already in the list shows it twice.
        savedSearches.add(parameters)
        showSavedSearches()
    }

    /**
     * All three messages are anchored to the scroll view as long snackbars.
     */
    override fun showUpdateSearchErrorMessage() = Snackbar.make(mScrollView, R.string.unable_to_update_search, Snackbar.LENGTH_LONG).show()
    override fun showFollowSearchConfirmationMessage() = Snackbar.make(mScrollView, R.string.saved_search_changed, Snackbar.LENGTH_LONG).show()
    override fun showUnfollowSearchConfirmationMessage() = Snackbar.make(mScrollView, R.string.saved_search_deleted, Snackbar.LENGTH_LONG).show()
    //endregion

    //region ISuggestionRouter
    override fun openResultsScreen(parameters: ISearchParameters, savedSearchId: String?) {
        val intent = Intent()
        intent.putExtra(KEY_SEARCH_PARAMETERS, parameters)
        intent.putExtra(KEY_SAVED_SEARCH_ID, savedSearchId)
        // The caller reads the parameters and the saved-search id (null when the search is not a
        // saved one) from this result.
        setResult(Activity.RESULT_OK, intent)
        // Finishing right after setting the result returns control to the caller.
        finish()
    }

    override fun openPermissionDialog(permissions: Array<String>, requestCode: Int) =
            ActivityCompat.requestPermissions(this, permissions, requestCode)

    override fun openSearchHistoryList() =
            startActivityForResult(Intent(SEARCH_HISTORY_LIST_ACTION).setPackage(packageName), REQUEST_HISTORY)

    override fun openSavedSearchList() =
            startActivityForResult(Intent(SAVED_SEARCH_LIST_ACTION).setPackage(packageName), REQUEST_SAVED_SEARCHES)

    override fun closeSuggestions() = finish()

    override fun openEditSavedSearch(parameters: ISavedSearchParameters) {
        val dialogFragment = saveSearchDialogFragmentFactory.createDialogFragment()
        // The cast throws ClassCastException when the parameters are not a SavedSearch.
        dialogFragment.setInitialSavedSearch(parameters as SavedSearch)
        dialogFragment.show(supportFragmentManager, "editSearch")
    }
    //endregion

    override fun saveSearchDialogAttached(fragment: SaveSearchDialogFragment) {
        // Each subscription is kept in dialogDisposables, so it ends when the dialog detaches.
        fragment.saves().subscribe { savedSearchEdits.onNext(it) }.let { dialogDisposables.add(it) }
        fragment.deletes().subscribe { savedSearchUnfollows.onNext(it) }.let { dialogDisposables.add(it) }
    }

    override fun saveSearchDialogDetached() {
        // clear disposes the current subscriptions but leaves the container usable for the next
        // dialog, unlike dispose.
        dialogDisposables.clear()
    }

    companion object {
        /**
         * These extra keys are shared with the callers that launch this screen and read its
         * result.
         */
        const val KEY_SEARCH_PARAMETERS = "searchParameters"
        const val KEY_SAVED_SEARCH_ID = "savedSearchId"
        const val KEY_SUGGESTION_MODE = "suggestionMode"
        private const val SEARCH_HISTORY_LIST_ACTION = "com.velvevel.jobseeker.SEARCH_HISTORY_LIST"
        private const val SAVED_SEARCH_LIST_ACTION = "com.velvevel.jobseeker.SAVED_SEARCH_LIST"
        /**
         * These request codes tell onActivityResult which list screen returned.
         */
        private const val REQUEST_HISTORY = 10
        private const val REQUEST_SAVED_SEARCHES = 11
    }
}

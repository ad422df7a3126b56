/*
 * Shows the posting list of the search screen and turns adapter clicks, filter bar changes, the
 * map button, location updates and scrolling into SearchFragmentEvent values. Each state from
 * SearchFragmentPresenter is drawn by renderState, which keeps it in currentState for the scroll
 * listener and for the job detail stubs. renderState also runs one-shot location and navigation
 * work, then sends HandledLocationListenState or Navigated so the presenter can move the state on.
 * Parameters returned from the filter screen go to SearchResultsCoordinator instead of the events
 * stream.
 */
package com.velvevel.search.app.results.mvi

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coreyhorn.mvpiframework.architecture.MVIViewModel
import com.coreyhorn.mvpiframework.disposeWith
import com.coreyhorn.mvpiframework.views.MVIFragment
import com.jakewharton.rxbinding2.view.RxView
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.find.jobdetails.app.mvi.JobDetailStub
import com.velvevel.find.jobdetails.app.mvi.PropertiesFromSearch
import com.velvevel.find.util.app
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.adapters.FacetAdapter
import com.velvevel.search.app.results.adapters.PostingAdapter
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.search.widget.filterbar.HorizontalFilterBar
import com.velvevel.worker.search.SearchFilterActivity
import java.util.ArrayList

/**
 * The results list of the search screen: postings, the filter bar and paging. Searches come in
 * through SearchResultsCoordinator; this view sends the list's own events.
 */
class SearchFragment : MVIFragment<SearchFragmentEvent, SearchFragmentResults, SearchFragmentState>() {

    /**
     * The fragment itself always serves as lifecycle owner, and the setter discards any value
     * assigned to it.
     */
    override var lifecycleOwner: LifecycleOwner
        get() = this
        set(value) {}

    private val adapter = PostingAdapter()
    private lateinit var recyclerView: RecyclerView
    private lateinit var filterBar: HorizontalFilterBar
    private lateinit var messageText: TextView
    /**
     * Holds the last rendered state and is null until the first render. The scroll listener and
     * navigation read postings and paging flags from it.
     */
    private var currentState: SearchFragmentState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        filterBar = view.findViewById(R.id.horizontalFilterBar)
        messageText = view.findViewById(R.id.empty_text)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The views are looked up before the superclass call. setupViewBindings and renderState
        // use these lateinit fields, which throw if read before they are assigned.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initialState() = SearchFragmentState.initial()

    /**
     * Fetched with ViewModelProviders.of(this), so the presenter is scoped to this fragment and
     * outlives configuration changes.
     */
    override fun presenterProvider(): MVIViewModel<SearchFragmentEvent, SearchFragmentResults, SearchFragmentState> =
        ViewModelProviders.of(this).get(SearchFragmentPresenter::class.java)

    override fun setupViewBindings(view: View) {
        adapter.postingClicks().subscribe { events.onNext(SearchFragmentEvent.PostingClicked(it)) }.disposeWith(disposables)
        adapter.savePostingClicks().subscribe {
            val data = SavePostingData(it.posting, it.position, it.save)
            // The save flag from the adapter decides the event: true becomes SavePosting and false
            // becomes UnsavePosting. Both carry the posting, its position and the flag.
            events.onNext(if (it.save) SearchFragmentEvent.SavePosting(data) else SearchFragmentEvent.UnsavePosting(data))
        }.disposeWith(disposables)
        filterBar.filterChanges().subscribe { events.onNext(SearchFragmentEvent.FiltersChanged(it)) }.disposeWith(disposables)
        filterBar.moreFilterClicks().subscribe { events.onNext(SearchFragmentEvent.ShowAllFilters()) }.disposeWith(disposables)
        RxView.clicks(view.findViewById(R.id.map_button)).subscribe { events.onNext(SearchFragmentEvent.ShowMap()) }.disposeWith(disposables)
        // The device location goes to the search; a search waiting for one runs when it comes.
        requireActivity().app.component.location.get()
                .subscribe({ events.onNext(SearchFragmentEvent.NewLocation(LocationWrapper(it))) }, { })
                .disposeWith(disposables)
        events.onNext(SearchFragmentEvent.GoogleApiConnected())
        // The next page is asked for when the last five rows come into view.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Before the first render there is no state, so no page is requested.
                val state = currentState ?: return
                val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val canPage = state.searchState is SearchState.LoadedInitialResults || state.searchState is SearchState.Paged
                // For example, with 20 rows a page is asked for once the last visible row reaches
                // index 15 while scrolling down. Paging is not in canPage, so repeated scroll
                // events stop asking once the presenter reports it is paging.
                if (dy > 0 && canPage && state.canShowNextPage && lastVisible >= adapter.itemCount - 5) {
                    events.onNext(SearchFragmentEvent.Page())
                }
            }
        })
    }

    override fun renderState(view: View, state: SearchFragmentState) {
        currentState = state
        adapter.setSavedPostingIds(state.savedPostingIds)
        state.filterItems?.let { filterBar.setFilterItems(it) }
        // The message is hidden on every render, and only the empty-result and failed-search
        // branches show it again.
        messageText.visibility = View.GONE
        when (val searchState = state.searchState) {
            is SearchState.LoadingInitialResults -> {
                adapter.setItems(emptyList())
                adapter.setLoading(true)
            }
            is SearchState.LoadedInitialResults -> {
                adapter.setLoading(false)
                adapter.setItems(searchState.searchResult.postings)
                if (searchState.searchResult.postings.isEmpty()) showMessage(R.string.error_no_search_results)
            }
            is SearchState.Paging -> adapter.setLoading(true)
            is SearchState.Paged -> {
                adapter.setLoading(false)
                adapter.setItems(searchState.postings)
            }
            is SearchState.FailedInitialSearch -> {
                adapter.setLoading(false)
                adapter.setItems(emptyList())
                showMessage(R.string.error_default)
            }
            is SearchState.FailedPaging -> adapter.setLoading(false)
        }
        if (state.locationListenState is LocationListenState.Connect) {
            requireActivity().app.component.location.refreshFromLocationServices()
            // This event lets the presenter leave Connect; while the state stays Connect, each
            // render refreshes the location again.
            events.onNext(SearchFragmentEvent.HandledLocationListenState())
        }
        renderNavState(state.navState)
    }

    private fun showMessage(textResId: Int) {
        messageText.setText(textResId)
        messageText.visibility = View.VISIBLE
    }

    private fun renderNavState(navState: NavState) {
        // Without a context, nothing is started and no Navigated event is sent.
        val context = context ?: return
        when (navState) {
            is NavState.None -> return
            is NavState.ShowPosting -> {
                val postings = currentPostings()
                val stubs = ArrayList(postings.mapIndexed { index, posting -> jobDetailStub(posting, index) })
                // The stubs cover every posting now shown, with 1-based ranks from jobDetailStub.
                // displayIndex is 1-based too, so displayIndex 3 opens the stub at index 2. A
                // missing searchId is passed as an empty string.
                JobDetailActivity.start(context, stubs, navState.displayIndex - 1, "List", navState.posting.searchId ?: "")
            }
            is NavState.ShowFilters -> {
                val intent = Intent(context, SearchFilterActivity::class.java)
                // Null facets become an empty ArrayList, so the extra is always present.
                intent.putExtra("filterfacets", ArrayList(navState.searchResult?.facets ?: emptyList()))
                intent.putExtra("filterSearchParameters", navState.parameters)
                intent.putExtra("filterPlacement", FacetAdapter.LIST_PLACEMENT)
                startActivityForResult(intent, REQUEST_FILTER)
            }
            is NavState.LoginToSavePosting ->
                startActivityForResult(Intent(AUTHENTICATION_ACTION).setPackage(context.packageName), REQUEST_LOGIN)
        }
        // Sent after every navigation except None, which returns earlier. Until the presenter
        // clears navState, each render would start the same screen again.
        events.onNext(SearchFragmentEvent.Navigated())
    }

    /**
     * Loading and failed-initial states have no postings to show, so they give an empty list.
     */
    private fun currentPostings(): List<Posting> = when (val searchState = currentState?.searchState) {
        is SearchState.LoadedInitialResults -> searchState.searchResult.postings
        is SearchState.Paging -> searchState.postings
        is SearchState.Paged -> searchState.postings
        is SearchState.FailedPaging -> searchState.postings
        else -> emptyList()
    }

    /**
     * index + 1 turns the list position into a 1-based rank, so the first posting is 1. A null
     * appGoalScore becomes an empty string.
     */
    private fun jobDetailStub(posting: Posting, index: Int) = JobDetailStub(
            posting.id, posting.jobTitle, posting.date, posting.categories, posting.company, posting.city,
            posting.isOneClick, posting.isHiringEvent,
            PropertiesFromSearch(posting.isPromoted, posting.appGoalScore ?: "", posting.rule, posting.value,
                    index + 1, posting.suppressionLevel, posting.postingImpressionType))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILTER && resultCode == android.app.Activity.RESULT_OK) {
            // Only RESULT_OK with parameters starts a search, and it goes through
            // SearchResultsCoordinator rather than this fragment's events. A cancelled filter
            // screen changes nothing.
            data?.getParcelableExtra<ISearchParameters>("filterSearchParameters")?.let {
                SearchResultsCoordinator.requestSearch(it)
            }
        }
    }

    companion object {
        private const val REQUEST_FILTER = 100
        private const val REQUEST_LOGIN = 1000
        private const val AUTHENTICATION_ACTION = "com.velvevel.jobseeker.AUTHENTICATE"
    }
}

/*
 * Hosts the search-history list and acts as both view and router for a presenter it builds at
 * construction, passing onPause and onResume through to it. Adapter taps become search parameters,
 * and choosing one returns them to the calling activity as a RESULT_OK result and finishes rather
 * than opening results itself.
 */
package com.velvevel.search.app.suggestions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.app.suggestions.adapters.SearchHistoryListAdapter
import com.velvevel.search.app.suggestions.entities.SearchHistoryItem

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_search_history_list.*

class SearchHistoryListActivity : AppCompatActivity(), ISearchHistoryListView, ISearchHistoryListRouter {

    companion object {
        private const val SEARCH_PARAMETERS = "searchParameters"
    }

    // The adapter exists before onCreate, so the presenter's view calls can reach it;
    // setSearchHistory replaces its items.
    var adapter = SearchHistoryListAdapter()

    // Built at field initialisation with this activity as both view and router; it does nothing
    // until onResume starts its subscriptions.
    var presenter: SearchHistoryListPresenter = SearchHistoryListPresenter(
            this,
            SearchHistoryListInteractor(Services.searchHistoryService),
            this,
            Services.jobSeekerService,
            Services.sessionService)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history_list)

        toolbar.setTitle(R.string.search_history)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true);
            supportActionBar?.setDisplayShowHomeEnabled(true);
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes without calling setResult, so the caller gets the default canceled
        // result.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun searchHistoryItemClicks(): Observable<ISearchParameters> {
        // Each clicked history item is turned into the search parameters it represents before
        // reaching the presenter.
        return adapter.itemClicks()
                .map { it.getSearchParameters() }
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun setSearchHistory(historyItems: List<SearchHistoryItem>) {
        adapter.setItems(historyItems)
    }

    override fun openResultsScreen(parameters: ISearchParameters) {
        val intent = Intent()
        // The caller reads the chosen search from SEARCH_PARAMETERS.
        intent.putExtra(SEARCH_PARAMETERS, parameters)
        // Marks the returned search as started from the recent-history list.
        parameters.searchTrigger = SearchTrigger.SUGGEST_RECENT
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

/*
 * Shows the signed-in user's saved job postings in a paged list, loading 20 at a time from the
 * saved-posting interactor whenever the list is scrolled to its end or is found empty on resume.
 * Each onResume subscribes to the saved-ID stream, to the adapter's save/delete and item clicks,
 * and to the interactor's fetch, save and delete result streams. All of these go into one
 * CompositeDisposable that onPause clears, so each subscription lives only from resume to pause.
 * Fetch results are appended to the adapter and decide between the list and one of four empty
 * states: no results, sign-in needed, network error or unknown error. Loaded items survive
 * configuration changes through the retained non-configuration instance, while the search ID,
 * pending scroll position and the job awaiting save confirmation survive through the
 * saved-instance Bundle.
 */
package com.velvevel.jobseeker.activities

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.adapters.SavedPostingsAdapter
import com.velvevel.jobseeker.adapters.SavedPostingsAdapter.SAVE_STATE
import com.velvevel.jobseeker.app.DrawerActivity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.utilities.NetworkUtilities
import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.FetchSavedPostingsResult
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.savedpostings.app.SavedPostingInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_saved_postings.*
import java.util.UUID

/**
 * getContentView supplies the layout whose recyclerView, progressBar and emptyState views are
 * reached here through synthetic properties.
 */
class SavedPostingsActivity : DrawerActivity() {
    private lateinit var adapter: SavedPostingsAdapter
    /**
     * Job whose save was requested but not yet confirmed. The save-success handler fires the event
     * for it and then clears it, and it is kept in the Bundle across recreation.
     */
    private var currentSavedJob: JobDetailModel? = null
    private val savedPostingInteractor: ISavedPostingInteractor = SavedPostingInteractor(Services.savedPostingService)

    internal var visibleItemCount: Int = 0
    internal var totalItemCount: Int = 0
    /**
     * First-visible position at which the last scroll-triggered load started; a new load needs the
     * list scrolled further than this.
     */
    internal var firstVisibleItemPosition: Int = 0
    /**
     * Item count seen when the last load finished. While isLoading is true, a count above this
     * marks the new page as arrived and turns loading back off.
     */
    internal var previousTotal = 0
    /**
     * Starts true so no scroll-triggered load happens before the first page arrives and lifts
     * previousTotal above 0.
     */
    private var isLoading = true
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Latest IDs from the saved-ID stream. It stays null until the first emission and decides
     * whether a successful fetch may hide the empty state.
     */
    private var savedPostingIds: List<String>? = null
    /**
     * Session ID stamped on fetched collections and sent with the search event; on recreation it
     * is replaced by the saved value, so events keep the same ID.
     */
    private var searchId= UUID.randomUUID().toString()
    /**
     * Holds every subscription made in onResume; onPause clears it.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Position to scroll to after recreation, or -1 for none. It is kept until enough items are
     * loaded to reach it.
     */
    private var pendingScrollPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(R.string.drawer_saved_jobs)

        // RV Setup
        linearLayoutManager = LinearLayoutManager(this)

        (recyclerView).run{
            layoutManager = linearLayoutManager
            addItemDecoration( DividerItemDecoration(this@SavedPostingsActivity, DividerItemDecoration.VERTICAL) )
            itemAnimator = DefaultItemAnimator()
        }

        // When signed out, sign-in starts right away; onResume then shows the sign-in empty state
        // instead of subscribing.
        if(!Services.jobSeekerService.isLoggedIn){
            startAuthenticationActivity(false)
        }

        (lastCustomNonConfigurationInstance as ArrayList<JobDetailModel>?)?.let{
            adapter = SavedPostingsAdapter(this@SavedPostingsActivity, it) }

        savedInstanceState?.run{
            searchId = this.getString(SEARCH_ID)

            // -1 is also what findFirstCompletelyVisibleItemPosition returns when no item is fully
            // visible, so that case leaves no pending scroll.
            this.getInt(FIRST_COMPLETELY_VISIBLE_ITEM_POSITION, -1).let{
                if (it != -1) {
                    pendingScrollPosition = it
                }
            }

            currentSavedJob = this.getParcelable(CURRENT_SAVED_JOB)
        }

        // Loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = linearLayoutManager.childCount
                totalItemCount = linearLayoutManager.itemCount
                val findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                // A page has arrived once the item count rises past previousTotal. For example, a
                // first page of 20 gives 20 > 0, so isLoading turns false and previousTotal
                // becomes 20.
                if (isLoading) {
                    if (totalItemCount > previousTotal) {
                        isLoading = false
                        previousTotal = totalItemCount
                    }
                }

                // Loads the next page when the last item is on screen. With 20 items, 6 visible
                // and first visible 14: 20 - 6 = 14 <= 14, and 14 > 0 from the last trigger, so it
                // loads and records 14. The trigger check stops a repeat load at the same place,
                // and no load starts without an active network.
                if (!isLoading &&
                        totalItemCount - visibleItemCount <= findFirstVisibleItemPosition &&
                        findFirstVisibleItemPosition > firstVisibleItemPosition &&
                        NetworkUtilities.isNetworkActive(this@SavedPostingsActivity)) {
                    isLoading = true
                    onLoadItems()
                    firstVisibleItemPosition = findFirstVisibleItemPosition
                }
            }
        })

        // Builds an empty adapter only when none was restored from the retained items.
        if (!::adapter.isInitialized) adapter = SavedPostingsAdapter(this@SavedPostingsActivity)
        recyclerView.adapter = adapter
        // Scrolls now if the retained items already cover the saved position.
        restorePendingScroll()

        EventService.trackAdobeAppState("Saved Jobs", null)
    }

    override fun onResume() {
        super.onResume()

        // The subscriptions below are made on each resume and released in onPause, so they are set
        // up here rather than in onCreate.
        if (Services.jobSeekerService.isLoggedIn) {
            // If there are no items in the adapter, run a search
            if (adapter.itemCount == 0) {
                // An empty adapter means nothing was retained or fetched yet, so the first page is
                // requested. When items were retained, nothing is fetched here and paging
                // continues from the scroll listener.
                onLoadItems()
            }

            Services.savedPostingCoordinator.savedPostingIdStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data ->
                        // If the ID list is now empty and the adapter has no items, then show empty state
                        savedPostingIds = data
                        // The empty state shows only when both the ID list and the adapter are
                        // empty; any other emission shows the list again.
                        if (data.isEmpty() && adapter.items != null && adapter.items.size == 0) {
                            showEmptyState(NO_RESULTS)
                        } else {
                            hideEmptyState()
                        }

                        // Hands the latest IDs to the adapter and then redraws every row.
                        adapter.setSavedPostingIdList(data)
                        adapter.notifyDataSetChanged()
                    }.disposeWith(disposable)

            // Save/Delete click behavior
            adapter.savePostingClicks()
                    .subscribe { (jobModel, state): Pair<JobDetailModel, SAVE_STATE> ->
                        if (jobModel != null) {
                            // If DELETE, remove posting
                            if (state == SAVE_STATE.DELETE) {
                                // Delete sends only the ID, and its outcome arrives on
                                // deleteSavedPostingResults below.
                                savedPostingInteractor.deletePosting(jobModel.id!!)
                            } else {
                                currentSavedJob = jobModel // will be null-ed out when results are successful
                                // The outcome arrives on savePostingResults, where currentSavedJob
                                // is consumed.
                                savedPostingInteractor.savePosting(jobModel.toPosting())
                            }
                        }
                    }.disposeWith(disposable)


            // Item Click
            adapter.itemClicks()
                    .subscribe { savedJob ->
                        val intent = JobDetailActivity.getIntent(this@SavedPostingsActivity, savedJob.model, "Saved Jobs", savedJob.position)
                        // REQUEST_JOB_DETAIL has no branch in onActivityResult, so its result goes
                        // to the superclass.
                        startActivityForResult(intent, REQUEST_JOB_DETAIL)
                    }.disposeWith(disposable)


            // Handles delete results and displays the Empty State if need be
            savedPostingInteractor.deleteSavedPostingResults()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        when(result){
                            is DeleteSavedPostingResult.Success -> if (adapter.itemCount == 0) showEmptyState(NO_RESULTS)
                            is DeleteSavedPostingResult.Error -> handleFailure()
                        }
                    }.disposeWith(disposable)

            // Handles save results and displays the Empty State if need be
            savedPostingInteractor.savePostingResults()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        when(result){
                            is SavePostingResult.Success -> {
                                // Checks the empty state the same way as a delete, then fires the
                                // save event once for the pending job.
                                if (adapter.itemCount == 0) showEmptyState(NO_RESULTS)

                                currentSavedJob?.let{
                                    EventService.fireSavedJobEvent(this, "Save Job", "Saved Jobs", it, false, false)
                                    currentSavedJob = null
                                }
                            }
                            is SavePostingResult.Error -> handleFailure()
                        }
                    }
                    .disposeWith(disposable)

            // Gets the saved postings for this user
            savedPostingInteractor.fetchSavedPostingsResults()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {result ->
                        when(result){
                            is FetchSavedPostingsResult.Success -> {
                                val jobCollection = result.jobcollectionModel

                                hideProgressBar()

                                // Stamps the collection with searchId before the search event is
                                // sent and before the page is added to the adapter.
                                jobCollection.setSessionEventIds(searchId)
                                EventService.fireSavedJobsSearchEvent(this, searchId, jobCollection.list)

                                // Appends the page. A null list adds nothing, but the empty-state
                                // check below still runs.
                                jobCollection.list?.let{adapter.addItems(it)}
                                // A new page may now reach the saved position. For example, a
                                // saved 25 is skipped after 20 items and reached after 40.
                                restorePendingScroll()

                                if (adapter.itemCount > 0) {
                                    // With items loaded, the empty state is hidden only when saved
                                    // IDs are known and non-empty; otherwise the current view is
                                    // left as it is.
                                    if (!savedPostingIds.isNullOrEmpty()) {
                                        hideEmptyState()
                                    }
                                } else {
                                    showEmptyState(NO_RESULTS)
                                }
                            }
                            is FetchSavedPostingsResult.Error -> {
                                // Uses the same choice as handleFailure: the network state when
                                // the device is offline and the activity is not finishing,
                                // otherwise the unknown-error state.
                                hideProgressBar()
                                if (!isFinishing && !NetworkUtilities.isNetworkActive(applicationContext)) {
                                    showEmptyState(NETWORK)
                                } else {
                                    showEmptyState(UNKNOWN)
                                }
                            }
                        }
                    }
                    .disposeWith(disposable)

            // starts the PactSafe Activity if need be
            disposable.add(Services.pactSafeService.pactSafeRequiredCollectionStream()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter{ it.isNotEmpty() }
                    .subscribe { contracts ->
                        PactSafeActivity.start(this, "session resume", contracts)
                    })
        } else {
            // When signed out, none of the subscriptions above are made; only the sign-in empty
            // state is shown.
            showEmptyState(AUTHENTICATION)
        }
    }

    /**
     * clear(), unlike dispose(), leaves the CompositeDisposable usable for the next onResume.
     */
    override fun onPause() {
        super.onPause()
        // Remove Disposables
        disposable.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores -1 when no item is fully visible, and onCreate then skips the restore.
        outState.putInt(FIRST_COMPLETELY_VISIBLE_ITEM_POSITION, linearLayoutManager.findFirstCompletelyVisibleItemPosition())
        outState.putString(SEARCH_ID, searchId)
        outState.putParcelable(CURRENT_SAVED_JOB, currentSavedJob)
        super.onSaveInstanceState(outState)
    }

    /**
     * Hands the loaded items to the next instance after a configuration change; onCreate rebuilds
     * the adapter from them.
     */
    override fun onRetainCustomNonConfigurationInstance(): ArrayList<JobDetailModel>? {
        return adapter.items
    }

    override fun getContentView(): Int {
        return R.layout.activity_saved_postings
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // AUTHENTICATION_REQUEST_CODE re-checks login and SIGN_IN_FROM_NAV_DRAWER empties the list.
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE) {
            if (!Services.jobSeekerService.isLoggedIn) {
                showEmptyState(AUTHENTICATION)
            }
        } else if (requestCode == AuthenticationSelectionActivity.SIGN_IN_FROM_NAV_DRAWER) {
            adapter.clearItems()
            adapter.notifyDataSetChanged()
            // Resets the paging state to that of a fresh screen, so the scroll listener treats the
            // next page to arrive as the first.
            previousTotal = 0
            firstVisibleItemPosition = 0
            isLoading = true
        } else if (requestCode == REQUEST_ACTION_WIRELESS_SETTINGS) {
            // Relaunches this screen with its own intent and closes the current instance.
            startActivity(intent)
            this@SavedPostingsActivity.finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun hideEmptyState() {
        // Guarded by a lookup of the container; if it is absent, neither view changes.
        if (findViewById<View>(R.id.emptyState) != null) {
            findViewById<View>(R.id.emptyState).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }

    }

    @Suppress("DEPRECATION")
    private fun showEmptyState(emptyStateType: Int) {
        // Each case sets the primary text, the secondary line and the button. After the when, the
        // image and primary text are made visible in every case.
        when(emptyStateType) {
            AUTHENTICATION -> {
                emptyTextviewPrimary.setText(R.string.saved_jobs_needs_login)
                emptyTextviewSecondary!!.visibility = View.GONE
                emptyButtonPrimary!!.visibility = View.GONE
            }
            NO_RESULTS -> {
                emptyTextviewPrimary.setText(R.string.lets_get_started_exclamation)
                emptyTextviewSecondary!!.setText(R.string.find_your_favourite_apply_to_them)
                emptyImage!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.saved_jobs_empty_state))
                emptyTextviewSecondary!!.visibility = View.VISIBLE
                emptyButtonPrimary!!.setText(R.string.search_for_jobs)
                emptyButtonPrimary!!.visibility = View.VISIBLE

                emptyButtonPrimary!!.setOnClickListener {
                    startActivity(SearchIntentHelper().getSearchIntent(this@SavedPostingsActivity))
                }
            }
            NETWORK -> {
                emptyTextviewPrimary.setText(R.string.please_check_your_internet_connection)
                emptyButtonPrimary!!.setText(R.string.retry)
                emptyTextviewSecondary!!.visibility = View.GONE
                // Retry requests the next page from the current item count.
                emptyButtonPrimary!!.setOnClickListener { onLoadItems() }
                emptyButtonPrimary!!.visibility = View.VISIBLE
            }
            UNKNOWN -> {
                emptyTextviewPrimary.setText(R.string.unknown_error)
                emptyTextviewSecondary!!.visibility = View.GONE
                emptyButtonPrimary!!.setText(R.string.retry)
                emptyButtonPrimary!!.setOnClickListener { onLoadItems() }
                emptyButtonPrimary!!.visibility = View.VISIBLE
            }
        }

        emptyImage!!.visibility = View.VISIBLE
        emptyTextviewPrimary.visibility = View.VISIBLE
        // The list is hidden only when the emptyState container exists.
        if (findViewById<View>(R.id.emptyState) != null) {
            findViewById<View>(R.id.emptyState).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    private fun onLoadItems() {
        showProgressBar()

        // The start index is one past the loaded count; for example, with 40 items loaded it
        // requests 20 items from 41.
        val startIndex = adapter.itemCount + 1
        val pageSize = 20
        savedPostingInteractor.fetchSavedPostings(startIndex, pageSize)
    }

    protected fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    protected fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun restorePendingScroll() {
        // Keeps the pending position until the loaded items include it, then scrolls once and
        // resets it to -1.
        if (pendingScrollPosition in 0 until adapter.itemCount) {
            linearLayoutManager.scrollToPosition(pendingScrollPosition)
            pendingScrollPosition = -1
        }
    }

    private fun handleFailure() {
        // Picks the network state only while the activity is not finishing and the device is
        // offline; every other failure shows the unknown-error state.
        if (!isFinishing && !NetworkUtilities.isNetworkActive(applicationContext)) {
            showEmptyState(NETWORK)
        } else {
            showEmptyState(UNKNOWN)
        }
    }


    companion object {
        // IDs
        private const val REQUEST_JOB_DETAIL = 1

        // Constants
        private const val NO_RESULTS = 0
        /**
         * Empty-state kinds passed to showEmptyState.
         */
        private const val AUTHENTICATION = 1
        private const val NETWORK = 2
        private const val UNKNOWN = 3
        private const val REQUEST_ACTION_WIRELESS_SETTINGS = 103

        /**
         * Bundle keys for the state written in onSaveInstanceState and read back in onCreate.
         */
        private const val CURRENT_SAVED_JOB = "currentSavedJob"
        private const val FIRST_COMPLETELY_VISIBLE_ITEM_POSITION = "firstCompletelyVisibleItemPosition"
        private const val SEARCH_ID = "searchId"
    }
}

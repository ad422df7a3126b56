/*
 * Shows the details of one or more job postings, lets the user switch between them in a carousel,
 * and lets them save, share, apply to or map the shown posting. onCreate injects dependencies,
 * then unBindBundle restores state from the saved bundle or reads the intent, where
 * getJobDetailMap turns the extras into an ordered map of posting ID to model. Views are bound
 * next, and fetchData either binds a partial model while requesting the full one or binds a full
 * model at once. Full details, similar jobs and transit data come back on the view model's
 * responseSubject. That subscription and the carousel, similar-job and save click subscriptions
 * are made in onResume and cleared in onPause. currentSelectedModel is the state nearly every
 * method reads, and impression events and app indexing only run once it is fully loaded.
 */
package com.velvevel.find.jobdetails.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView

import com.google.android.gms.iid.InstanceID
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import com.google.firebase.crash.FirebaseCrash
import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.events.IEventInteractor
import com.velvevel.events.entities.EventContext
import com.velvevel.experiments.Experiment
import com.velvevel.experiments.Experiments
import com.velvevel.find.FindApp
import com.velvevel.find.experiments.FindExperiments
import com.velvevel.find.jobdetails.di.JobDetailModule
import com.velvevel.jobseeker.BuildConfig
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.adapters.DetailCarouselAdapter
import com.velvevel.jobseeker.adapters.SelectedDetailItem
import com.velvevel.jobseeker.app.Activity
import com.velvevel.jobseeker.app.authentication.AuthenticationActivity
import com.velvevel.jobseeker.app.profile.ProfileIntroActivity
import com.velvevel.jobseeker.authentication.WrapperSessionInteractor
import com.velvevel.jobseeker.authentication.WrapperUserInteractor
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.models.jobs.PostingIdCollection
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.jobseeker.JobSeekerService
import com.velvevel.jobseeker.services.jobseeker.SavedJobService
import com.velvevel.jobseeker.services.session.SessionService
import com.velvevel.jobseeker.services.signals.PostingImpressionType
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.DateUtilities
import com.velvevel.jobseeker.utilities.IntentUtilities
import com.velvevel.jobseeker.utilities.JobUtilities
import com.velvevel.savedpostings.app.SavedPostingViewModel
import com.velvevel.search.app.results.adapters.PostingAdapter
import com.velvevel.search.app.results.events.SharePostingIntentEvent
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.remoteconfig.Settings
import com.velvevel.worker.di.components.DaggerJobDetailComponent

import kotlinx.android.synthetic.main.activity_job_detail.*
import kotlinx.android.synthetic.main.detail_map_module.*

import java.io.Serializable
import java.util.UUID

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class JobDetailActivity : Activity() {
    /**
     * The injected fields are set by the component built in onCreate, so nothing may read them
     * before that call.
     */
    @Inject lateinit var experiments: Experiments
    @Inject lateinit var jobDetailViewModel: JobDetailViewModel
    @Inject lateinit var savedPostingViewModel: SavedPostingViewModel
    @Inject lateinit var eventInteractor: IEventInteractor
    @Inject lateinit var settings: Settings

    /**
     * Assigned in unBindBundle before any view is bound, then replaced on a carousel click or when
     * a fetched model with the same ID arrives; reading it earlier throws because it is lateinit.
     */
    lateinit internal var currentSelectedModel: JobDetailModel
    /**
     * Multiplied by the absolute app bar offset to give the picker arrow angle; for example, 0.5
     * with an offset of -120 gives 60.
     */
    internal var angleToOffset: Float = 0.toFloat()
    /**
     * Set inside the getMapAsync callback; once it is true, later calls to initializeMap,
     * including those after a carousel switch, leave the map as it is.
     */
    internal var isMapInitialized: Boolean = false
    /**
     * Slides the toolbar title from one toolbar height below its place up to its place. Being
     * lazy, it reads toolbar.height on first start, and that start comes from a scroll callback
     * after layout has measured the toolbar.
     */
    internal val titleVisibleYAnimator: ObjectAnimator by lazy { ObjectAnimator.ofFloat(jobTitleToolbar, View.TRANSLATION_Y, toolbar.height.toFloat(), 0f).apply {
        duration = TOOLBAR_TITLE_DURATION
        interpolator = FastOutSlowInInterpolator()
    }
    }
    /**
     * The mirror of titleVisibleYAnimator: it slides the title from its place back down by one
     * toolbar height, out of view.
     */
    internal val titleGoneYAnimator: ObjectAnimator by lazy { ObjectAnimator.ofFloat(jobTitleToolbar, View.TRANSLATION_Y, 0f, toolbar.height.toFloat()).apply {
        duration = TOOLBAR_TITLE_DURATION
        interpolator = FastOutSlowInInterpolator()
    }
    }
    /**
     * Fades the whole page out and, through the end listener, back in. With FADE_OUT_DURATION at
     * 500 a switch takes 500 ms out and then 500 ms back. The reversed run also ends in this
     * listener, but by then the flag is true, so it loads nothing and does not reverse again.
     */
    private val fadeOutAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(rootView, View.ALPHA, 1f, 0f).apply {
            duration = FADE_OUT_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // Load the newly selected posting once faded out, then fade back in
                    if (!isAnimationReversed) {
                        isAnimationReversed = true
                        // Runs while the page is transparent, so the rebind to the new posting is
                        // not seen half done.
                        fetchData()
                        reverse()
                    }
                }
            })
        }
    }
    /**
     * Holds the Rx subscriptions made in onResume. clear() in onPause unsubscribes them all but
     * leaves the composite usable for the next onResume, which unsubscribe() would not.
     */
    private val compositeSubscription = CompositeSubscription()
    /**
     * Created only when the map holds more than one posting, so it stays null in single-posting
     * mode.
     */
    private var detailCarouselAdapter: DetailCarouselAdapter? = null
    /**
     * Search position passed in by the caller
     */
    private var position: Int = 0
    /**
     * Zero-based index of currentSelectedModel in the map's iteration order, which is also the
     * carousel's order; it is written to and read back from the saved state.
     */
    private var selectedPostingPosition: Int = 0
    /**
     * True from the start of a save or delete until its callback runs; while it is true, the like
     * listener sends no request for a new toggle.
     */
    private var saveRequestInProgress: Boolean = false
    /**
     * Guards the fade listener so that only the end of a fade-out loads data; see
     * subscribeToCarouselItemClicks for how a running fade is restarted.
     */
    private var isAnimationReversed: Boolean = false
    /**
     * Follows the app bar's own state through offsetChangeListener and is flipped by
     * toolbarListener.
     */
    private var isAppbarExpanded = true
    /**
     * Keep track of what posting user saved
     */
    private var savedPostingIdList: ArrayList<String> = arrayListOf()
    /**
     * url and placement is needed to log events
     */
    private var url: String? = null
    /**
     * Placement label from the intent, sent with impression events; in unBindBundle some values
     * also clear the search context.
     */
    private var eventDetailPlacement = ""
    /**
     * Taken from the first posting in the list, from the single posting, or from the model's
     * parentSessionEventId in getJobDetailMap, or read back from saved state; unBindBundle copies
     * it onto currentSelectedModel.
     */
    private var searchId: String? = null
    /**
     * IDs of postings whose description was expanded, kept across configuration changes
     */
    private var jobDescriptionExpandedList: ArrayList<String> = arrayListOf()
    private val firebaseAnalytics : FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    private val wrapperUserInteractor : WrapperUserInteractor by lazy { WrapperUserInteractor(this) }
    /**
     * One scroller instance is reused, and a new target position is set before each start.
     */
    private val smoothScroller: RecyclerView.SmoothScroller by lazy { LinearSmoothScroller(this) }
    /**
     * Lets one impression fire per selection. firePostingImpressionEvent clears it after firing, a
     * carousel switch and the first layout set it again, and fetchData clears it when the selected
     * model is already fully loaded.
     */
    private var canFirePostingImpressions = true
    /**
     * Read in onCreate; when it is not the control arm, bindDataToViewHeavy requests subway lines
     * for postings with valid coordinates.
     */
    private lateinit var nycSubwayLineExperiment: Experiment
    /**
     * Created eagerly so the saved-posting observer can push IDs to it before the similar-jobs
     * response attaches it to the recycler.
     */
    private val postingAdapter: PostingAdapter = PostingAdapter()

    override fun getContentView(): Int {
        return R.layout.activity_job_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come right after super.onCreate, because the lines below read the
        // injected fields.
        DaggerJobDetailComponent
                .builder()
                .jobDetailModule(JobDetailModule(this))
                .appComponent((application as FindApp).component)
                .build()
                .inject(this)
        nycSubwayLineExperiment = experiments.getExperiment(FindExperiments.NYCSubwayLines::class.java)
        layoutInflater.inflate(R.layout.detail_map_module, rootView, true)
        // MapView needs the activity's lifecycle calls passed to it; this call and the matching
        // ones in onResume, onPause, onStop, onDestroy, onLowMemory and onSaveInstanceState keep
        // it in step.
        map.onCreate(savedInstanceState)
        setActionBarBackEnabled(true)
        // Must run before any read of currentSelectedModel or selectedPostingPosition below, since
        // it is where they are first set.
        unBindBundle(savedInstanceState)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        // Vertical scrolling is turned off so the similar-jobs list is laid out inside the page's
        // scroll view and does not scroll on its own.
        val similarJobLayoutManager = object: LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        similarJobsRecycler.layoutManager = similarJobLayoutManager
        similarJobsRecycler.addItemDecoration(DividerItemDecoration(this, similarJobLayoutManager.orientation))
        applyButtonNew.setOnClickListener {
            // Disabled on the tap so a double tap cannot start two apply flows; onResume enables
            // it again when the user comes back.
            it.isEnabled = false
            applyToJob()
        }
        saveButton.setOnLikeListener(saveButtonListener)
        // Forwards a tap on the row to the button's own click handling, so the row and the button
        // behave alike.
        saveJobLayout.setOnClickListener { saveButton.onClick(saveButton) }
        //Bind to view
        if (jobDetailViewModel.jobDetailMap.size > 1) {
            jobDetailCountText.visibility = View.VISIBLE
            pickerArrow.visibility = View.VISIBLE
            jobTitleToolbar.visibility = View.GONE
            // The count is one-based: for selectedPostingPosition 2 in a map of 5, the string gets
            // 3 and 5.
            jobDetailCountText.text = getString(R.string.n_of_postings, selectedPostingPosition + 1, jobDetailViewModel.jobDetailMap.size)
            // Rotates the picker arrow as the app bar collapses and tracks whether it is fully
            // open or fully closed.
            appBarLayout.addOnOffsetChangedListener(offsetChangeListener)
            toolbar.setOnClickListener(toolbarListener)
            val carouselLayoutManager: LinearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            // The carousel gets its own copy of the map values
            val carouselItems = ArrayList<JobDetailModel>(jobDetailViewModel.jobDetailMap.values)
            // The carousel index and the model that unBindBundle picks both come from the same
            // map's iteration order. That is why selectedPostingPosition matches
            // currentSelectedModel on a fresh start.
            detailCarouselAdapter = DetailCarouselAdapter(carouselItems, this)
            // Set before the adapter is attached so the selected item is marked on its first bind;
            // the scroll and notifyItemChanged below bring it into view and redraw it.
            detailCarouselAdapter?.selectedItemPosition = selectedPostingPosition
            detailRecyclerView.layoutManager = carouselLayoutManager
            detailRecyclerView.itemAnimator = DefaultItemAnimator()
            detailRecyclerView.adapter = detailCarouselAdapter
            detailRecyclerView.smoothScrollToPosition(selectedPostingPosition)
            detailCarouselAdapter?.notifyItemChanged(selectedPostingPosition)
        }
        else {
            detailRecyclerView.visibility = View.GONE
            // Turned off so that scrolling the page passes no nested scroll events to the app bar
            // in single-posting mode.
            rootView.isNestedScrollingEnabled = false
            jobDetailCountText.visibility = View.GONE
            pickerArrow.visibility = View.GONE
            jobTitleToolbar.text = currentSelectedModel.jobTitle
            // For example, with jobTitle.bottom at 300, a scroll from 280 to 320 slides the title
            // in and a scroll from 320 to 290 slides it out, while moves on one side of 300 start
            // nothing.
            rootView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                // Slide the title into the toolbar once the job title has scrolled out of view
                val titleBottom = jobTitle.bottom
                if (scrollY > titleBottom && oldScrollY <= titleBottom) {
                    titleVisibleYAnimator.start()
                } else if (scrollY <= titleBottom && oldScrollY > titleBottom) {
                    titleGoneYAnimator.start()
                }
            })
        }
        // Fires with the current list and again on each change; null lists are ignored. It
        // refreshes the local saved list and the similar-jobs adapter, then sets the like state of
        // the shown posting.
        savedPostingViewModel.postingIdList.observe(this, Observer { postingIds ->
            if(postingIds != null){
                savedPostingIdList.clear()
                savedPostingIdList.addAll(postingIds)
                postingAdapter.setSavedPostingIds(postingIds)
                // shouldRefresh is set true in onResume and false on a similar-job save click. The
                // list is only fully redrawn when it is true; otherwise updateSimilarJobSaveStatus
                // updates the single row.
                if(savedPostingViewModel.shouldRefresh){
                    savedPostingViewModel.shouldRefresh = false
                    postingAdapter.notifyDataSetChanged()
                }
                shouldLikePosting(postingIds.contains(currentSelectedModel.id))
            }
        })
        //fetch data
        fetchData()
        //Fire posting impression event
        (rootView as? View)?.run {
            viewTreeObserver.run {
                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself on its first call, so the block runs once, after the
                        // first layout.
                        removeOnGlobalLayoutListener(this)
                        initializeMap()
                        // fetchData clears this flag for a model that is already fully loaded, so
                        // the impression for such a model fires here rather than earlier.
                        canFirePostingImpressions = true
                        firePostingImpressionEvent()
                        indexJobDetail()
                    }
                })
            }
        }
        // The setting is expected to be non-null. Splitting on commas drops only trailing empty
        // pieces: "a,b,," gives [a, b], while "a,,b" keeps its empty middle entry.
        val postingsToTrack: String = settings.getString("s_special_brand_template_ids")!!
        val templateIds = postingsToTrack.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        postingAdapter.setSpecialBrandTemplateIds(templateIds)
        firePostingImpressionEvent()
        indexJobDetail()
        readMore.setOnClickListener {
            firebaseAnalytics.logEvent("read_more_description", Bundle())
            // Recording the ID keeps the description expanded when the user switches back to this
            // posting or the activity is recreated.
            jobDescriptionExpandedList.add(currentSelectedModel.id)
            expandJobDetailDescription()
        }
    }

    public override fun onResume() {
        super.onResume()
        map.onResume()
        // Makes the next saved-list update redraw the whole similar-jobs list, so saves made in
        // other screens show up.
        savedPostingViewModel.shouldRefresh = true
        // detailCarouselAdapter only exists in multi-posting mode, so the carousel subscription is
        // limited to that mode.
        if (jobDetailViewModel.jobDetailMap.size > 1) subscribeToCarouselItemClicks()
        // Re-enables the apply button that was disabled on tap.
        applyButtonNew.isEnabled = true
        // These subscriptions pair with compositeSubscription.clear() in onPause, so they exist
        // only while the activity is resumed.
        subscribeToNetworkResponse()
        subscribeToSimilarJobItemClicks()
        subscribeToSavePostingClicks()
    }

    public override fun onPause() {
        super.onPause()
        map.onPause()
        compositeSubscription.clear()
    }

    public override fun onStop() {
        super.onStop()
        map.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        map.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the return from the login screen started by startAuthenticationActivity.
        if (requestCode == REQUEST_AUTHENTICATION_TO_SAVE_JOB) {
            if (resultCode == Activity.RESULT_OK) {
                // Stays 0 when the result carries no authenticationType; saveJob turns the values
                // 1 and 2 into two separate event flags.
                var authSource = 0
                data?.extras?.let {
                    if (it.containsKey("authenticationType")) {
                        authSource = it.getInt("authenticationType")
                    }
                    // Saves the posting whose ID comes back in the result extras; without that ID
                    // nothing is saved.
                    it.getString(KEY_POSTING_ID)?.let { saveJob(authSource, it) }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onLowMemory() {
        map.onLowMemory()
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // The map is told first, then the fields that unBindBundle's restore branch reads back
        // under the same keys.
        map.onSaveInstanceState(outState)
        outState?.let {
            it.putInt(KEY_SEARCH_POSITION, position)
            it.putInt(KEY_SELECTED_POSTING_POSITION, selectedPostingPosition)
            it.putString(KEY_URL, url)
            it.putString(KEY_POSTING_PLACEMENT, eventDetailPlacement)
            it.putString(KEY_SEARCH_ID,searchId)
            it.putBoolean(KEY_FIRE_POSTING_IMPRESSIONS,canFirePostingImpressions)
            // The selected posting is saved by ID, so the restore looks it up by key and not by
            // position. The posting map itself is not written here: on restore it is taken from
            // jobDetailViewModel if that is non-empty, otherwise it is rebuilt from the intent.
            it.putString(KEY_SELECTED_POSTING_ID, currentSelectedModel.id)
            it.putStringArrayList(KEY_JOB_DESCRIPTION_EXPANDED_LIST,jobDescriptionExpandedList)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_job_detail, menu)
        val shareMenuItem = menu.findItem(R.id.action_ic_share)
        // If the icon or color resource cannot be found, the share item is hidden instead of shown
        // without an icon.
        try {
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp)
            shareMenuItem.icon.setTint(ResourcesCompat.getColor(resources, R.color.primary_500, theme))
            shareMenuItem.isVisible = true
        }
        catch (e: Resources.NotFoundException) {
            shareMenuItem.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> if (!isFinishing) finish()
            // The share URL is built by formatting the "s_share_detail_url" setting with the
            // posting ID, and the share event is logged with the user and session, both read
            // synchronously.
            R.id.action_ic_share -> if (!isFinishing) {
                startActivity(JobUtilities.getPostingShareIntent(
                        String.format(settings.getString("s_share_detail_url")!!,
                                currentSelectedModel.id), currentSelectedModel, this))
                val user = wrapperUserInteractor.userSynchronously
                val session = WrapperSessionInteractor(this).sessionSynchronously
                eventInteractor.logEvent(SharePostingIntentEvent(EventContext(user, session), currentSelectedModel.id))
            }
            else -> {
            }
        }
        // Every branch falls through to the base class result.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val returnIntent = Intent()
        // Gives the caller back its search position so it can return its list to the same place.
        returnIntent.putExtra(KEY_SEARCH_POSITION, position)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        super.onBackPressed()
    }


    /**
     * Restores the state from the saved instance after a configuration change, otherwise reads it from the intent
     *
     * @param savedInstanceState saved instance in bundle if not null
     */
    private fun unBindBundle(savedInstanceState: Bundle?) {
        // Fresh start: everything is read from the intent.
        if (savedInstanceState == null) {
            val intent = intent
            // A deep link may carry no extras at all; it reads as an empty bundle.
            val bundle = intent.extras ?: Bundle()
            position = bundle.getInt(KEY_SEARCH_POSITION)
            url = bundle.getString(KEY_URL)
            jobDetailViewModel.jobDetailMap = getJobDetailMap(intent)
            // The tapped posting is looked up by ID in the map's own order, the order the carousel
            // shows. Without a posting list the first entry is selected.
            val tappedPostingId = bundle.getParcelableArrayList<Posting>(KEY_POSTING_LIST)?.getOrNull(bundle.getInt(KEY_POSITION))?.id
            // For example, a list [A, B, C] with KEY_POSITION 1 picks B, whose index in the keys
            // is 1. A position out of range, or an ID that is not among the keys, gives indexOf
            // -1, which is raised to 0.
            selectedPostingPosition = jobDetailViewModel.jobDetailMap.keys.indexOf(tappedPostingId).coerceAtLeast(0)
            // An empty map gives a blank model, so the code below always has an object to read.
            currentSelectedModel = when(jobDetailViewModel.jobDetailMap.entries.size){
               in 1..Int.MAX_VALUE -> jobDetailViewModel.jobDetailMap.values.elementAt(selectedPostingPosition)
                else -> JobDetailModel()
            }
            eventDetailPlacement = bundle.getString(KEY_POSTING_PLACEMENT, "")
            // These four placements call Signals.removeSearchContext; any other placement leaves
            // the search context alone.
            when(eventDetailPlacement) {
                "Daily Jobs",
                "Saved Jobs",
                "Deep Link",
                "After Apply" -> {
                    Signals.removeSearchContext()
                }
                else -> {}
            }
        } else {
            // Restore after a configuration change: the fields come back from the keys written in
            // onSaveInstanceState.
            position = savedInstanceState.getInt(KEY_SEARCH_POSITION)
            url = savedInstanceState.getString(KEY_URL)
            eventDetailPlacement = savedInstanceState.getString(KEY_POSTING_PLACEMENT)
            searchId = savedInstanceState.getString(KEY_SEARCH_ID)
            selectedPostingPosition = savedInstanceState.getInt(KEY_SELECTED_POSTING_POSITION)
            // A missing flag reads as false, so no impression fires for it on restore.
            canFirePostingImpressions = savedInstanceState.getBoolean(KEY_FIRE_POSTING_IMPRESSIONS,false)
            jobDescriptionExpandedList = savedInstanceState.getStringArrayList(KEY_JOB_DESCRIPTION_EXPANDED_LIST)
            val id = savedInstanceState.getString(KEY_SELECTED_POSTING_ID)
            // The map is only rebuilt from the intent when the view model no longer holds one.
            if(jobDetailViewModel.jobDetailMap.size == 0){
                val intent = intent
                jobDetailViewModel.jobDetailMap = getJobDetailMap(intent)
            }
            // The saved ID is expected to be a key of the map obtained above.
            currentSelectedModel = jobDetailViewModel.jobDetailMap[id]!!
        }
        // Runs in both branches; on a fresh start, searchId was set while getJobDetailMap read the
        // intent.
        currentSelectedModel.parentSessionEventId = searchId
    }

    /**
     * Called from onCreate and again at the end of each carousel fade-out.
     */
    internal fun fetchData() {
        if (!currentSelectedModel.isFullyLoaded) {
            // A partial model is shown at once, and the full one arrives later on responseSubject,
            // where subscribeToNetworkResponse binds it with bindDataToViewHeavy.
            jobDetailViewModel.fetchJobDetail(currentSelectedModel.id)
            bindDataToViewLite()
        } else {
            // Clearing the flag here means an already loaded model fires its impression from the
            // first-layout callback or after a carousel switch, not from this call.
            canFirePostingImpressions = false
            bindDataToViewHeavy()
        }
    }

    private fun subscribeToNetworkResponse() {
        // Handles three kinds of response. An error ends this subscription until the next onResume
        // subscribes again.
        compositeSubscription.add(jobDetailViewModel.responseSubject.subscribe({ response ->
            when (response) {
                is Response.JobDetailResponse -> {
                    // A response without a model is a failed fetch, reported like an error.
                    response.jobDetailModel?.let {
                        // A response for a posting that is no longer selected, because the user
                        // switched away, is not bound; the impression and indexing calls that
                        // follow check the current model for themselves.
                        if(currentSelectedModel.id == it.id) {
                            currentSelectedModel = it
                            bindDataToViewHeavy()
                        }
                        firePostingImpressionEvent()
                        indexJobDetail()
                    } ?: Snackbar.make(rootView, getString(R.string.unknown_error), Snackbar.LENGTH_SHORT).show()
                }
                is Response.SimilarJobsResponse -> {
                    // Each response shows the section, replaces the adapter's items and attaches
                    // the adapter again.
                    similarJobsLayout.visibility = View.VISIBLE
                    postingAdapter.setItems(response.searchResult.postings)
                    similarJobsRecycler.adapter = postingAdapter
                }
                is Response.TransitResponse -> {
                     // An empty transit result hides the container, so a previous posting's
                     // transit data does not stay on screen.
                     if (response.transitResult.size > 0) {
                         transitView.setTransitDataMap(response.transitResult)
                         transitContainer.visibility = View.VISIBLE
                     }
                    else {
                         transitContainer.visibility = View.GONE
                     }
                }
            }
        }, { error ->
            Snackbar.make(rootView, getString(R.string.unknown_error), Snackbar.LENGTH_SHORT).show()
        }))
    }

    /**
     * Tries its sources in order and uses each later one only while the map is still empty: the
     * posting list, a single posting, a bare posting ID, a serialized model, and finally a deep
     * link's query parameters. Each step is logged to crash reporting.
     */
    private fun getJobDetailMap(intent: Intent): HashMap<String, JobDetailModel> {
        // Insertion order is kept, so the carousel shows the postings in the list's order.
        val map = LinkedHashMap<String, JobDetailModel>()
        intent.extras?.apply {
            //*****************POSTING*****************
            getParcelableArrayList<Posting>(KEY_POSTING_LIST)?.run {
                if (size > 0) {
                    FirebaseCrash.log("PostingList size $size")
                    // The search ID is taken from the first posting only.
                    searchId = get(0).searchId
                    FirebaseCrash.log("Search ID $searchId")
                    forEach {
                        FirebaseCrash.log("Posting list model $it")
                        // Keyed by posting ID. A repeated ID replaces the earlier value but keeps
                        // the earlier position, so the list [A, B, A] gives the keys [A, B] with
                        // the second A's model; this is why unBindBundle looks the tapped posting
                        // up by ID.
                        map[it.id] = jobDetailViewModel.mapPostingToJobDetail(it)
                    }
                }
            }
            //Single posting
            if(map.size < 1) {
                getParcelable<Posting>(KEY_POSTING)?.run {
                    // The qualifier is needed because, inside run, the posting has its own
                    // searchId, which is the value on the right.
                    this@JobDetailActivity.searchId = searchId
                    FirebaseCrash.log("Search ID $searchId")
                    FirebaseCrash.log("Posting model $this")
                    map[id] = jobDetailViewModel.mapPostingToJobDetail(this)
                }
            }
            if (map.size < 1) {
                getString(KEY_POSTING_ID)?.run{
                    // Only the ID is set on a new model; the rest is requested by fetchData
                    // through the view model.
                    val jobDetailModel = JobDetailModel()
                    jobDetailModel.id = this
                    FirebaseCrash.log("posting id $this")
                    map[jobDetailModel.id] = jobDetailModel
                }
            }
            if (map.size < 1) {
                getSerializable(KEY_JOB_DETAIL_MODEL)?.run {
                    // The extra is expected to be a JobDetailModel, which is what getIntent
                    // writes.
                    val jobDetailModel = this as JobDetailModel
                    searchId = jobDetailModel.parentSessionEventId
                    FirebaseCrash.log("Search ID $searchId")
                    FirebaseCrash.log("JobDetail model $this")
                    map[jobDetailModel.id] = jobDetailModel
                }
            }
        }
        // Deep link fallback. The model is added even when no postingId parameter matches, in
        // which case it is keyed by the model's default ID.
        if (map.size < 1 && intent.data != null) {
            val jobDetailModel = JobDetailModel()
            intent.data?.apply {
                val keys = queryParameterNames
                FirebaseCrash.log("Deep link parameter size ${keys.size}")
                for (key in keys) {
                    FirebaseCrash.log("Deep link parameter $key")
                    // Parameter names are matched ignoring case, so "postingid" and "PostingId"
                    // both match, and only the first match is used.
                    if ("postingId".equals(key, true)) {
                        jobDetailModel.id = (this.getQueryParameter(key))
                        break
                    }
                }
            }
            map[jobDetailModel.id] = jobDetailModel
        }
        // When nothing matched, the log records which input was missing, and the empty map makes
        // unBindBundle fall back to a blank model.
        if (map.size < 1) {
            if (intent.extras == null) FirebaseCrash.log("Empty bundle")
            if (intent.data == null) FirebaseCrash.log("Empty data from deep links")
        }
        return map
    }

    /**
     * Bind lite version of the data to the view
     */
    private fun bindDataToViewLite() {
        //We only bind partial data
        if (currentSelectedModel.jobTitle != null) {
            // Null fields in this method leave the view's current text as it is.
            jobTitle.text = currentSelectedModel.jobTitle
        }
        applyButtonNew.setText(if (currentSelectedModel.isOneClick) (R.string.apply_one_click) else (R.string.apply_now))
        if (currentSelectedModel.categories != null) {
            categories.text = TextUtils.join(", ", currentSelectedModel.categories)
        }
        if (currentSelectedModel.company != null) {
            companyName.text = currentSelectedModel.company
        }
        // Stays null when the distance is unknown, and getCityStateString receives it either way.
        val distance = if(currentSelectedModel.distance != null) {
            getString(R.string.distance_format,Posting.DISTANCE_DECIMAL_FORMAT.format(currentSelectedModel.distance))
        }
        else {
            null
        }
        val cityStateString = currentSelectedModel.getCityStateString(distance)
        when(TextUtils.isEmpty(cityStateString)) {
            true -> {
                cityState.run {
                    // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                    // shift when the text arrives.
                    visibility = View.INVISIBLE
                }
            }
            else -> {
                cityState.run {
                    text = cityStateString
                    visibility = View.VISIBLE
                    compoundDrawablePadding
                }
            }
        }
        // Blanks the previous posting's description; bindDataToViewHeavy loads the real one
        // afterwards.
        webView.loadUrl("about:blank")
    }

    /**
     * Bind all the data to the view. Should be called after hydrating JobDetailModel
     */
    private fun bindDataToViewHeavy() {
        // Runs the lite binding first, which blanks the web view, and then loads the description
        // below.
        bindDataToViewLite()
        //Show nyc subway lines on map
        if (!nycSubwayLineExperiment.isControl && currentSelectedModel.isValidLatLng) {
            val key: String? = settings.getString("s_opendata_key")
            // The posting ID goes with the request alongside the coordinates and the radius
            // constant.
            jobDetailViewModel.fetchNYCSubwayLines(key, currentSelectedModel.latitude,
                    currentSelectedModel.longitude, NYCSubwayRadiusInMeters, currentSelectedModel.id)
        }
        initializeMap()
        // Only the first industry is shown.
        if (currentSelectedModel.industries.size > 0) {
            industry.text = currentSelectedModel.industries[0]
        }
        currentSelectedModel.jobDescription?.let {
            // Web contents debugging is on for every build type except "release".
            WebView.setWebContentsDebuggingEnabled(BuildConfig.BUILD_TYPE != "release")
            // Prepend the stylesheet to the description
            webView.loadDataWithBaseURL("file:///android_asset/", "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/jobDetail.css\" />${currentSelectedModel.jobDescription}", "text/html", "UTF-8", null)
        }
        val address1 = !TextUtils.isEmpty(currentSelectedModel.addressLine1)
        val address2 = !TextUtils.isEmpty(currentSelectedModel.addressLine2)
        // For example, "A" and "B" show as "A, B"; when both lines are empty, the address view is
        // left as it is.
        if (address1 && address2) {
            address.text = TextUtils.join(", ", arrayOf(currentSelectedModel.addressLine1, currentSelectedModel.addressLine2))
        } else if (address1) {
            address.text = currentSelectedModel.addressLine1
        } else if (address2) {
            address.text = currentSelectedModel.addressLine2
        }
        // An expired posting shows a notice and hides the apply button, with INVISIBLE keeping its
        // space.
        applyButtonNew.visibility = if (currentSelectedModel.isExpired) {
            Snackbar.make(rootView, getString(R.string.this_posting_is_no_longer_available), Snackbar.LENGTH_SHORT).show()
            View.INVISIBLE
        }
        else {
            View.VISIBLE
        }
        // Expansion is tracked per posting ID, so every posting starts collapsed until the user
        // taps read more on it.
        if(jobDescriptionExpandedList.contains(currentSelectedModel.id)) {
            expandJobDetailDescription()
        }
        else {
            collapseJobDetailDescription()
        }
        currentSelectedModel.date?.let {
            date.text = DateUtilities.getRelativeDateString(DateUtilities.getTimeAgo(it.time), applicationContext)
        }
    }

    private fun initializeMap() {
        // Needs coordinates and runs at most once per instance; see isMapInitialized.
        if(currentSelectedModel.hasCoordinates() && !isMapInitialized) {
            map.getMapAsync { googleMap ->
                isMapInitialized = true
                val location = LatLng(currentSelectedModel.latitude, currentSelectedModel.longitude)
                googleMap.addMarker(MarkerOptions().position(location))
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(location))
                // The listener reads currentSelectedModel when the map is clicked, not when it is
                // set up.
                googleMap.setOnMapClickListener { launchMaps(currentSelectedModel) }
            }
        }
    }

    private fun subscribeToCarouselItemClicks() {
        // A click on the item that is already selected only scrolls the carousel.
        compositeSubscription.add(detailCarouselAdapter?.itemClicks?.subscribe({ item: SelectedDetailItem? ->
            item?.let {
                if(selectedPostingPosition != item.adapterPosition) {
                    // The count and the like button change at once, while the posting's data loads
                    // at the end of the fade-out.
                    canFirePostingImpressions = true
                    currentSelectedModel = jobDetailViewModel.jobDetailMap[item.postingId]!!
                    selectedPostingPosition = item.adapterPosition
                    jobDetailCountText.text = getString(R.string.n_of_postings, selectedPostingPosition + 1, jobDetailViewModel.jobDetailMap.size)
                    shouldLikePosting(savedPostingIdList.contains(currentSelectedModel.id))
                    // A running fade is cancelled with the flag set, so its end loads nothing; the
                    // flag is cleared before the restart, so the end of the new fade-out loads the
                    // new selection and fades back in.
                    isAnimationReversed = true
                    fadeOutAnimator.cancel()
                    isAnimationReversed = false
                    fadeOutAnimator.start()
                }
                (detailRecyclerView.layoutManager as LinearLayoutManager).run {
                    // Scrolls the carousel so the clicked item comes into view.
                    smoothScroller.targetPosition = item.adapterPosition
                    startSmoothScroll(smoothScroller)
                }
            }
        }, { Timber.e(it) }))
    }

    private fun expandJobDetailDescription() {
        val layoutParams = webViewContainer.layoutParams
        // WRAP_CONTENT lets the container grow to the full description.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        webViewContainer.layoutParams = layoutParams
        readMore.visibility = View.GONE
        webGradientView.visibility = View.GONE
    }

    private fun collapseJobDetailDescription() {
        val scrollViewHeight = resources.getDimension(R.dimen.job_description_collapsed_height)
        val layoutParams = webViewContainer.layoutParams
        // Converted from the dimension resource to pixels and truncated, so 240.6 becomes 240.
        layoutParams.height = scrollViewHeight.toInt()
        webViewContainer.layoutParams = layoutParams
        readMore.visibility = View.VISIBLE
        webGradientView.visibility = View.VISIBLE
    }

    private fun subscribeToSimilarJobItemClicks() {
        compositeSubscription.add(postingAdapter.itemClicks().subscribe( {
                // The adapter position is worked out from the clicked row's view, and the posting
                // found there opens in a new detail screen with the placement "Similar Jobs".
                val similarJobPosition = similarJobsRecycler.getChildAdapterPosition(it.itemView)
                postingAdapter.getItem(similarJobPosition)?.let {
                    start(this@JobDetailActivity, postingAdapter.getItem(similarJobPosition)!!, similarJobPosition, "Similar Jobs")}
        } , { Timber.e(it) } ))
    }

    private fun subscribeToSavePostingClicks(){
        compositeSubscription.add(postingAdapter.savePostingClicks().subscribe({
            // Stops the resulting saved-list update from redrawing the whole list;
            // updateSimilarJobSaveStatus updates the single row.
            savedPostingViewModel.shouldRefresh = false
            // The local saved list decides whether to delete or save; similar-job saves always
            // pass authentication source 0.
            if(savedPostingIdList.contains(it.posting.id)){
                deleteJob(0, it.posting.id)
            }
            else{
                saveJob(0, it.posting.id)
            }
        }, { Timber.e(it) }))
    }

    private fun updateSimilarJobSaveStatus(postingid: String, shouldSave: Boolean){
        val position = postingAdapter.getPositionByPostingId(postingid)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen are changed here.
        position?.let { similarJobsRecycler.findViewHolderForAdapterPosition(it)?.run { (this as? PostingAdapter.ViewHolder)?.setSavedState(shouldSave)} }
    }
    /**
     * Index job detail to Firebase.
     */
    private fun indexJobDetail() {
        // Runs only for a fully loaded model and ends two view actions that share the title
        // "jobTitle - company", one for each URL template followed by the posting ID.
        if(currentSelectedModel.isFullyLoaded) {
            FirebaseUserActions.getInstance().run {
                end(Actions.newView(String.format("%s - %s", currentSelectedModel.jobTitle, currentSelectedModel.company), CONTENT_URL_TEMPLATE + currentSelectedModel.id))
                end(Actions.newView(String.format("%s - %s", currentSelectedModel.jobTitle, currentSelectedModel.company), APP_URI_TEMPLATE + currentSelectedModel.id))

            }
        }
    }

    private fun firePostingImpressionEvent(){
        // Fires once per selection; see canFirePostingImpressions.
        if(currentSelectedModel.isFullyLoaded && canFirePostingImpressions) {
            canFirePostingImpressions = false
            // The same ID goes to the regular and the promoted impression event.
            val sessionEventId: String = UUID.randomUUID().toString()
            EventService.firePostingImpressionEvent(this@JobDetailActivity, eventDetailPlacement, currentSelectedModel, position, sessionEventId, url, searchId)
            if (currentSelectedModel.isPromoted) {
                EventService.firePromotedPostingImpressionEvent(this, eventDetailPlacement, currentSelectedModel, position, sessionEventId, searchId, url)
            }
            Bundle().apply {
                currentSelectedModel.industries?.run {
                    putString("Industry" , currentSelectedModel.industries.toString())
                }
                putString("Placement", eventDetailPlacement)
                firebaseAnalytics.logEvent("posting_viewed", this)
            }
        }
    }

    private fun applyToJob() {
        Bundle().apply {
            // The same ID goes to the apply intent event and, for web applies, into the apply URL.
            var sessionEventId: String = UUID.randomUUID().toString()
            Signals.setAppInstanceId(InstanceID.getInstance(this@JobDetailActivity).id)
            // Null fields are replaced with defaults: false, NOT_APPLICABLE, NONE and 0.
            Signals.setPostingData(currentSelectedModel.id, currentSelectedModel.honeyPot ?: false,
                    currentSelectedModel.postingImpressionType ?: PostingImpressionType.NOT_APPLICABLE,
                    currentSelectedModel.postingMonetizationType ?: PostingMonetizationType.NONE,
                    currentSelectedModel.suppressionLevel ?: 0, currentSelectedModel.displayIndex,
                    currentSelectedModel.appGoalScore?.toDouble(),
                    currentSelectedModel.isSaved ?: false)
            // Inside apply, "this" is the bundle, so the activity has to be named explicitly
            // wherever a context is needed.
            putBoolean("SavedJob", savedPostingIdList.contains(currentSelectedModel.id))
            firebaseAnalytics.logEvent("apply_intent", this)
            SessionService.setEventIntent(this@JobDetailActivity, "apply")
            EventService.fireApplyIntentEvent(this@JobDetailActivity, "Job Detail", currentSelectedModel, searchId, sessionEventId)
            // Profile applies open the profile screen, and every other apply opens a web view.
            val intent = if (currentSelectedModel.isProfileApply) {
                getProfileIntent()
            } else {
                getWebViewIntent(sessionEventId)
            }
            startActivity(intent)
        }
    }

    private fun getWebViewIntent(sessionEventId: String) = Intent(this@JobDetailActivity, WebViewActivity::class.java).apply{
        putExtra("loginRequired", true)
        putExtra("postingId", currentSelectedModel.id)
        putExtra("company", currentSelectedModel.company)
        putExtra("jobTitle", currentSelectedModel.jobTitle)

        // The "s_apply_url" setting is formatted with the posting ID and the session event ID; for
        // a promoted posting, "&promo=1" is added to the result, so X becomes "X&promo=1".
        val url = String.format(settings.getString("s_apply_url")!!, currentSelectedModel.id, sessionEventId).run {
            if(currentSelectedModel.isPromoted){
                "$this&promo=1"
            }
            else {
                this
            }
        }
        putExtra("url", url)
    }

    private fun getProfileIntent() = Intent(this@JobDetailActivity, ProfileIntroActivity::class.java).apply {
        val jobDetailModel: JobDetailModel = currentSelectedModel
        putExtra("postingId", jobDetailModel.id)
        putExtra(PARENT_SESSION_EVENT_ID, searchId)
        putExtra(CONTEXT_BANNER_STRING, "Applying for ${jobDetailModel.jobTitle} at ${jobDetailModel.company}")
        // The model is passed along whole, under the same key that getJobDetailMap reads.
        putExtra(KEY_JOB_DETAIL_MODEL, jobDetailModel)
    }

    private val saveButtonListener = object : OnLikeListener {
        override fun liked(likeButton: LikeButton) {
            // While a request is in flight, no new request is sent; the button is only set to the
            // state the tap produced.
            if (!saveRequestInProgress) {
                saveJob(0, currentSelectedModel.id)
            } else {
                likeButton.isLiked = true
            }
        }

        override fun unLiked(likeButton: LikeButton) {
            if (!saveRequestInProgress) {
                deleteJob(0, currentSelectedModel.id)
            } else {
                likeButton.isLiked = false
            }
        }
    }

    private fun deleteJob(authenticationSource: Int, postingId: String) {
        // Set before the call; both callbacks clear it.
        saveRequestInProgress = true
        try {
            SavedJobService.deleteSavedJob(this, postingId, object : ICallback<Void> {
                override fun success(data: Void?) {
                    saveRequestInProgress = false
                    // The main button is only updated if the deleted posting is still the one
                    // shown; the similar-job row is updated either way.
                    when(currentSelectedModel.id == postingId) {
                        true -> {
                            saveButton.isLiked = false
                            currentSelectedModel.isSaved = false
                            jobDetailViewModel.jobDetailMap[postingId]?.isSaved = false
                        }
                    }
                    updateSimilarJobSaveStatus(postingId, false)
                }
                override fun failure(e: Exception) {
                    saveRequestInProgress = false
                    when(currentSelectedModel.id == postingId) {
                        true -> {
                            // A failed delete puts the saved state back and then sends the user
                            // into the login-or-retry flow.
                            saveButton.isLiked = true
                            saveButtonText.setText(R.string.saved_job)
                            currentSelectedModel.isSaved = true
                            jobDetailViewModel.jobDetailMap[postingId]?.isSaved = true
                        }
                    }
                    updateSimilarJobSaveStatus(postingId, true)
                    startAuthenticationActivity(authenticationSource, postingId)
                }
            })
        } catch (e: Exception) {
            // A synchronous error from the service only shows a message.
            Snackbar.make(rootView, getString(R.string.unable_to_delete_posting), Snackbar.LENGTH_SHORT).show()
        }

    }

    private fun saveJob(authenticationSource: Int, postingId: String) {
        try {
            saveRequestInProgress = true
            SavedJobService.saveJob(this, postingId, object : ICallback<PostingIdCollection> {

                override fun success(data: PostingIdCollection?) {
                    saveRequestInProgress = false
                    // As with delete, only the shown posting's button and model change, and the
                    // save_job analytics event is logged only then.
                    when(currentSelectedModel.id == postingId) {
                        true -> {
                            saveButton.isLiked = true
                            currentSelectedModel.isSaved = true
                            jobDetailViewModel.jobDetailMap[currentSelectedModel.id]?.isSaved = true

                            Bundle().apply {
                                putString("Placement", "job_detail")
                                firebaseAnalytics.logEvent("save_job", this)
                            }
                        }
                    }
                    updateSimilarJobSaveStatus(postingId, true)
                }
                override fun failure(error: Exception) {
                    saveRequestInProgress = false
                    when(currentSelectedModel.id == postingId) {
                        true -> {
                            saveButton.isLiked = false
                            saveButtonText.setText(R.string.save_job)
                            currentSelectedModel.isSaved = false
                            jobDetailViewModel.jobDetailMap[currentSelectedModel.id]?.isSaved = false
                        }
                    }
                    updateSimilarJobSaveStatus(postingId, false)
                    // A failure leads to login when the user is not logged in, and otherwise to a
                    // retry message.
                    startAuthenticationActivity(authenticationSource, postingId)
                }
            })
            // Source 1 and source 2 each set one event flag, and 0 sets neither, so source 1 gives
            // (true, false).
            var actionHandlerJobSeeker = authenticationSource == 1
            var actionUnAuthEvent = authenticationSource == 2
            // The event is fired as soon as the request starts, not when it succeeds.
            EventService.fireSavedJobEvent(this, "Save Job", "Job Detail", currentSelectedModel, actionHandlerJobSeeker, actionUnAuthEvent)
        }
        catch (e: Exception) {
            // A synchronous error from the service goes through the same login-or-retry flow as a
            // failed callback.
            startAuthenticationActivity(authenticationSource, postingId)
        }
    }

    private fun shouldLikePosting(shouldLike: Boolean) {
        // Keeps the model, its entry in the map, the button and its label in agreement.
        currentSelectedModel.isSaved = shouldLike
        jobDetailViewModel.jobDetailMap[currentSelectedModel.id]?.isSaved = shouldLike
        saveButton.isLiked = shouldLike
        saveButtonText.setText(if (shouldLike) R.string.saved_job else R.string.save_job)
    }

    private fun startAuthenticationActivity(authenticationSource: Int, postingId: String) {
        // A user who is not logged in goes to the login screen, with onActivityResult saving
        // afterwards; a logged-in user gets a retry message instead.
        if (!JobSeekerService.isLoggedIn()) {
            SessionService.setEventIntent(this, "savejob")
            val intent = Intent(this, AuthenticationActivity::class.java)
            intent.putExtra(KEY_POSTING_ID, postingId)
            startActivityForResult(intent, REQUEST_AUTHENTICATION_TO_SAVE_JOB)
        } else {
            showLostInternetErrorSnackbar(authenticationSource)
        }
    }

    private fun showLostInternetErrorSnackbar(authenticationSource: Int) {
        // The retry action always saves the currently shown posting, with the authentication
        // source given here.
        Snackbar.make(rootView, getString(R.string.lost_internet_message), Snackbar.LENGTH_LONG).setAction(getString(R.string.retry)) { saveJob(authenticationSource, currentSelectedModel.id) }.show()
    }

    private val offsetChangeListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        when {
            // For a total scroll range of 200, an offset of -200 marks the bar collapsed and 0
            // marks it expanded; values in between leave the flag unchanged.
            Math.abs(verticalOffset) == appBarLayout.totalScrollRange -> isAppbarExpanded = false
            verticalOffset == 0 -> isAppbarExpanded = true
        }
        pickerArrow.setAngle(Math.abs(verticalOffset) * angleToOffset)
    }

    private val toolbarListener = View.OnClickListener {
        // Flips the app bar and points the arrow to match: 180 when expanded, 0 when collapsed.
        isAppbarExpanded = !isAppbarExpanded
        appBarLayout.setExpanded(isAppbarExpanded, true)
        val angle = if (isAppbarExpanded) {
            180f
        }
        else {
            0f
        }
        pickerArrow.setAngle(angle)
    }

    internal fun launchMaps(jobDetailModel: JobDetailModel) {
        try {
            val intent: Intent = JobUtilities.getMapIntent(jobDetailModel)
            // Launches only if some activity can handle the intent; otherwise the unsupported
            // intent is reported.
            when (IntentUtilities.isIntentAvailable(this, intent)) {
                true -> {
                    startActivity(intent)
                }
                else -> {
                    EventService.fireIntentNotSupportedError(this, intent)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {
        /**
         * These keys are shared by the intent builders below and by unBindBundle, getJobDetailMap
         * and onSaveInstanceState.
         */
        private const val KEY_POSTING = "key_posting"
        private const val KEY_POSTING_ID = "key_postingId"
        private const val KEY_POSTING_LIST = "key_postingList"
        private const val KEY_POSTING_PLACEMENT = "key_postingPlacement"
        private const val KEY_POSITION = "key_position"
        private const val KEY_SEARCH_POSITION = "key_searchPosition"
        private const val KEY_SELECTED_POSTING_POSITION = "key_selectedPostingPosition"
        private const val KEY_SELECTED_POSTING_ID = "selectedPostingId"
        private const val KEY_JOB_DETAIL_MODEL = "key_jobDetailModel"
        private const val KEY_URL = "key_url"
        private const val KEY_SEARCH_ID = "key_searchId"
        private const val KEY_FIRE_POSTING_IMPRESSIONS = "canFirePostingImpressions"
        private const val KEY_JOB_DESCRIPTION_EXPANDED_LIST = "JobDescriptionExpandedList"
        /**
         * Matched in onActivityResult to recognize the return from the login screen.
         */
        private const val REQUEST_AUTHENTICATION_TO_SAVE_JOB = 9999
        const val CONTENT_URL_TEMPLATE = "http://m.jobboard.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid="
        const val APP_URI_TEMPLATE = "android-app://com.velvevel.jobseeker/http/m.jobboard.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid="
        const val CONTEXT_BANNER_STRING = "contextBannerString"
        const val PARENT_SESSION_EVENT_ID = "parentSessionEventId"
        /**
         * Passed as the radius argument to fetchNYCSubwayLines.
         */
        const val NYCSubwayRadiusInMeters = 403
        const val FADE_OUT_DURATION: Long = 500
        const val TOOLBAR_TITLE_DURATION: Long = 300

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, jobDetailModel: JobDetailModel, postingPlacement: String,
                  searchPosition: Int? = null) {
            context.startActivity(getIntent(context, jobDetailModel, postingPlacement,
                    searchPosition))
        }

        /**
         * The model goes in as Serializable and is read by the model branch of getJobDetailMap.
         * Without searchPosition, unBindBundle reads a position of 0.
         */
        @JvmStatic
        fun getIntent(context: Context, jobDetailModel: JobDetailModel, postingPlacement: String,
                      searchPosition: Int? = null) = Intent(context, JobDetailActivity::class.java).apply {
            putExtra(KEY_JOB_DETAIL_MODEL, jobDetailModel as Serializable)
            putExtra(KEY_POSTING_PLACEMENT, postingPlacement)
            if (searchPosition != null) putExtra(KEY_SEARCH_POSITION, searchPosition)
        }

        @JvmStatic
        fun start(context: Context, postingId: String, searchPosition: Int, postingPlacement: String) {
            val intent = Intent(context, JobDetailActivity::class.java)
            intent.putExtra(KEY_POSTING_ID, postingId)
            intent.putExtra(KEY_SEARCH_POSITION, searchPosition)
            intent.putExtra(KEY_POSTING_PLACEMENT, postingPlacement)
            context.startActivity(intent)
        }

        @JvmStatic
        fun getIntent(context: Context, postingId: String, postingPlacement: String,
                      url: String? = null) = Intent(context, JobDetailActivity::class.java).apply {
            putExtra(KEY_POSTING_ID, postingId)
            putExtra(KEY_POSTING_PLACEMENT, postingPlacement)
            if (url != null) putExtra(KEY_URL, url)
        }

        @JvmStatic
        fun start(context: Context, posting: Posting, searchPosition: Int, postingPlacement: String) {
            val intent = Intent(context, JobDetailActivity::class.java)
            intent.putExtra(KEY_POSTING, posting as Parcelable)
            intent.putExtra(KEY_SEARCH_POSITION, searchPosition)
            intent.putExtra(KEY_POSTING_PLACEMENT, postingPlacement)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, postingList: ArrayList<Posting>, positionInList: Int, postingPlacement: String) {
            val intent = Intent(context, JobDetailActivity::class.java)
            intent.putExtra(KEY_POSTING_LIST, postingList as Serializable)
            intent.putExtra(KEY_POSITION, positionInList)
            intent.putExtra(KEY_POSTING_PLACEMENT, postingPlacement)
            context.startActivity(intent)
        }
    }
}

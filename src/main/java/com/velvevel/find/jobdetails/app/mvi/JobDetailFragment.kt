/*
 * Shows one job posting, or a set of postings with a horizontal carousel, as an MVI view. Fragment
 * arguments and user clicks become JobDetailEvent values pushed on `events`, and every
 * JobDetailState from the presenter is drawn in renderState. renderState hands off to
 * handleDetailState, which binds or disables the posting views and runs the fade animations, and
 * then to handleNavState, which starts the login, apply or share flows and reports Navigated back.
 * Arguments become load events only once per presenter, while search id, placement and related
 * fields come back from saved state after recreation. An optional MapView exists only when a
 * remote config flag is on, and the lifecycle overrides forward to it.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.Manifest.permission
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coreyhorn.mvpiframework.disposeWith
import com.coreyhorn.mvpiframework.views.MVIFragment
import com.google.android.gms.maps.MapView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import com.jakewharton.rxbinding2.view.clicks
import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.hideKeyboard
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.adapters.DetailCarouselAdapter
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.models.jobs.WageType
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.events.EventType
import com.velvevel.jobseeker.services.signals.PostingImpressionType
import com.velvevel.jobseeker.services.signals.PostingMonetizationType
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.ApplyUtils
import com.velvevel.jobseeker.utilities.BitmapUtility
import com.velvevel.jobseeker.utilities.DateUtilities
import com.velvevel.jobseeker.utilities.IntentUtilities
import com.velvevel.jobseeker.utilities.JobUtilities
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.search.app.results.events.SharePostingIntentEvent
import com.velvevel.showIfNot
import com.velvevel.util.text.isNotNullOrEmpty
import com.velvevel.util.text.toTitleCase
import com.velvevel.view.RotatedImageView
import com.squareup.picasso.Picasso

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList
import java.util.UUID

import kotlin.math.absoluteValue

import timber.log.Timber

class JobDetailFragment : MVIFragment<JobDetailEvent, JobDetailResult, JobDetailState>() {
    //region Members
    private val feedbackOptions: List<String> = listOf("quick", "never", "spam", "other")
    /**
     * Label for the screen that opened the detail. It is sent with impression events, apply calls,
     * Firebase logging and Signals, and is read from arguments and then from saved state.
     */
    private var placement: String? = null
    /**
     * Non-null only when the map layout was inflated in onViewCreated. Every lifecycle forward
     * uses ?., so in the layout without a map they do nothing. The forward in onCreate reaches
     * only a map that is already set; the map made in onViewCreated gets savedInstanceState there.
     */
    private var jobDetailMap: MapView? = null
    /**
     * The fade most recently started on the scroll view. Each new fade replaces it, and because
     * the fades use setAutoCancel, starting one cancels an older alpha animator on the same view.
     */
    private var currentAnimator: ObjectAnimator? = null
    /**
     * The selected job from the latest detail state, or null while loading or on error. Feedback
     * submission, saving after authentication and the saved-job event read it.
     */
    private var currentJob: JobDetailModel? = null
    private var referenceUrl: String? = null
    private var searchId: String? = null
    /**
     * Defaults to an empty string when neither arguments nor saved state hold a value; passed to
     * the employer feedback event.
     */
    private var sessionEventId: String = ""
    private var positionInSearch: Int = 0
    /**
     * True only when a KEY_JOBS list has more than one stub. It is restored in onCreate because
     * handleJobStubs does not run again once the presenter has processed events, and onViewCreated
     * uses it to choose between carousel mode and single mode.
     */
    private var showingMultipleDetails: Boolean = false
    private lateinit var jobExpiredSnackbar: Snackbar
    private lateinit var loadingErrorSnackbar: Snackbar
    /**
     * Built in onViewCreated. renderState reads res.strings, so rendering must happen after the
     * view is created.
     */
    lateinit var res: Resources
    /**
     * Multiplied by the absolute app bar offset to give the picker arrow angle; while it stays 0
     * the offset listener always sets the angle to 0.
     */
    var pickerArrowOffset: Float = 0f
    /**
     * Flipped by a toolbar tap and corrected by offsetChangeListener when the app bar reaches
     * either end of its scroll range.
     */
    private var isAppbarExpanded: Boolean = false

    /**
     * Created only in carousel mode and only when the arguments hold a KEY_JOBS list; every use is
     * null-safe.
     */
    private var carouselAdapter: DetailCarouselAdapter? = null
    /**
     * Set in onViewCreated. bindJob subscribes to its clicks, so a job must not be bound before
     * the view is created.
     */
    private lateinit var shareMenuItem: MenuItem

    override var lifecycleOwner: LifecycleOwner = this

    //endregion Members
    //region private values

    private val toolbarListener = View.OnClickListener {
        // A toolbar tap toggles the expected state and animates the app bar toward it. The arrow
        // is then set to 180 degrees when expanded and 0 when collapsed.
        isAppbarExpanded = !isAppbarExpanded

        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(isAppbarExpanded, true)
        requireView().findViewById<RotatedImageView>(R.id.pickerArrow).setAngle(if (isAppbarExpanded) 180 else 0)
    }

    /**
     * verticalOffset is 0 when fully expanded and -totalScrollRange when fully collapsed. With a
     * range of 300, an offset of -300 marks the bar collapsed, 0 marks it expanded, and -150
     * leaves the flag unchanged. The arrow follows continuously: with pickerArrowOffset 0.6 and
     * offset -150, the angle is 90.
     */
    private val offsetChangeListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val maxScroll = appBarLayout.totalScrollRange

        when {
            verticalOffset.absoluteValue == maxScroll -> {
                isAppbarExpanded = false
            }
            verticalOffset == 0 -> {
                isAppbarExpanded = true
            }
        }

        requireView().findViewById<RotatedImageView>(R.id.pickerArrow).setAngle(verticalOffset.absoluteValue * pickerArrowOffset)
    }

    /**
     * Holds only the current apply-button click subscription. bindJob clears it before subscribing
     * again, so rebinding leaves one subscription rather than one per bind. It is also cleared in
     * onDestroy.
     */
    private val applyButtonDisposable = CompositeDisposable()
    /**
     * Same pattern as the apply button, for the share menu item, cleared in bindJob before each
     * new subscription.
     */
    private val shareMenuDisposable = CompositeDisposable()

    /**
     * Returns true if either the fine or the coarse location permission is granted, and false when
     * the fragment has no context.
     */
    fun locationPermitted(): Boolean {
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Starts the maps intent only if some activity can handle it; otherwise an
     * intent-not-supported error event is fired. Any exception is logged with Timber and not
     * rethrown.
     */
    internal fun launchMaps(jobDetailModel: JobDetailModel) {
        try {
            val mapsIntent = JobUtilities.getMapIntent(jobDetailModel)
            if (IntentUtilities.isIntentAvailable(context, mapsIntent)) {
                startActivity(mapsIntent)
            } else {
                EventService.fireIntentNotSupportedError(context, mapsIntent)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * The listener captures the job it was built for. handleDetailState installs a fresh one on
     * every Loaded render, and unBindJob removes it, so the save button sends no Save or UnSave
     * while a job is loading.
     */
    private fun getSaveListener(job: JobDetailModel): OnLikeListener {
        return object : OnLikeListener {
            override fun liked(likeButton: LikeButton) {
                events.onNext(JobDetailEvent.Save(job))
            }

            override fun unLiked(likeButton: LikeButton) {
                events.onNext(JobDetailEvent.UnSave(job))
            }
        }
    }

    /**
     * Lazy, so the toolbar height is read on first use and kept afterwards; the first access needs
     * the view. It slides the toolbar title from one toolbar height below its place up to 0 over
     * 300 ms.
     */
    internal val titleVisibleYAnimator by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.jobTitleToolbar), View.TRANSLATION_Y, requireView().findViewById<Toolbar>(R.id.toolbar).height.toFloat(), 0f).apply {
            duration = 300
            interpolator = FastOutSlowInInterpolator()
        }
    }

    /**
     * Mirror of the visible animator: it slides the title from 0 down to one toolbar height over
     * 300 ms, with the height also captured on first use.
     */
    internal val titleGoneYAnimator by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<TextView>(R.id.jobTitleToolbar), View.TRANSLATION_Y, 0f, requireView().findViewById<Toolbar>(R.id.toolbar).height.toFloat()).apply {
            duration = 300
            interpolator = FastOutSlowInInterpolator()
        }
    }

    /**
     * One random UUID per call is shared by the regular impression and the promoted impression, so
     * the two events carry the same id. The promoted event fires only when isPromoted is true, and
     * a null propertiesFromSearch counts as false. A Firebase "posting_viewed" event follows, with
     * the industries string when present and the placement.
     */
    private fun firePostingImpressionEvent(context: Context, jobDetailModel: JobDetailModel, positionInSearch: Int, propertiesFromSearch: PropertiesFromSearch?) {
        val impressionId = UUID.randomUUID().toString()
        EventService.firePostingImpressionEvent(context, placement, jobDetailModel, positionInSearch, impressionId, referenceUrl, searchId)

        if (propertiesFromSearch?.isPromoted == true) {
            EventService.firePromotedPostingImpressionEvent(context, placement, jobDetailModel, positionInSearch, impressionId, searchId, referenceUrl)
        }

        val firebaseBundle = Bundle()
        if (jobDetailModel.industries != null) {
            firebaseBundle.putString("Industry", jobDetailModel.industries.toString())
        }
        firebaseBundle.putString("Placement", this.placement)
        Services.firebaseService.logEvent("posting_viewed", firebaseBundle)
    }

    //endregion private values
    // region CompanionObject

    companion object {
        /**
         * Extra key read from the authentication result intent in onActivityResult to recover the
         * job to apply to.
         */
        const val KEY_JOB_DETAIL_MODEL = "key_jobDetailModel"
        /**
         * The two request codes tell the apply and save authentication round trips apart in
         * onActivityResult.
         */
        private val REQUEST_AUTHENTICATION_TO_APPLY = 8888
        private val REQUEST_AUTHENTICATION_TO_SAVE_JOB = 9999
        const val IS_PROMOTED = "isPromoted"
        /**
         * Base URL for the description WebView, so the relative stylesheet path in css resolves
         * against the app's assets.
         */
        private const val rootUrl = "file:///android_asset/"
        /**
         * Prepended to the job description HTML in bindJob.
         */
        private const val css = "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/jobDetail.css\" />"

        /**
         * newInstance writes the payload keys. onSaveInstanceState writes KEY_DETAIL_ALPHA and
         * KEY_SESSION_EVENT_ID, and no newInstance overload puts a session id, so onViewCreated
         * falls back to "" for it.
         */
        private const val KEY_JOB_ID = "key_job_id"
        private const val KEY_REF_URL = "key_ref_url"
        private const val KEY_FULL_JOB = "key_full_job"
        private const val KEY_SEARCH_ID = "key_search_id"
        private const val KEY_JOB_STUB = "key_job_stub"
        private const val KEY_JOBS = "key_jobs"
        private const val KEY_SELECTED_INDEX = "key_selected_index"
        private const val KEY_SESSION_EVENT_ID = "key_session_event_id"
        private const val KEY_POSITION_IN_SEARCH = "key_position_in_search"
        private const val KEY_SHOWING_MULTIPLE_DETAILS = "key_showing_multiple_details"
        private const val KEY_DETAIL_ALPHA = "key_detail_alpha"
        private const val KEY_PLACEMENT = "key_placement"

        /**
         * Builds a detail that loads by posting id; handleSingleJobId turns it into a LoadIds
         * event.
         */
        @JvmStatic fun newInstance(jobId: String, url: String, placement: String): JobDetailFragment {
            val bundle = Bundle()
            bundle.putString(KEY_JOB_ID, jobId)
            bundle.putString(KEY_REF_URL, url)
            bundle.putString(KEY_PLACEMENT, placement)

            val fragment = JobDetailFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds a detail from a complete model; handleSingleJob sends it straight to the
         * presenter as LoadJob.
         */
        @JvmStatic fun newInstance(job: JobDetailModel, searchId: String?, positionInSearch: Int = 0, placement: String): JobDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_FULL_JOB, job)
            bundle.putString(KEY_SEARCH_ID, searchId)
            bundle.putInt(KEY_POSITION_IN_SEARCH, positionInSearch)
            bundle.putString(KEY_PLACEMENT, placement)

            val fragment = JobDetailFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds a detail over a list of stubs with a starting index; more than one stub switches
         * on carousel mode.
         */
        @JvmStatic fun newInstance(jobs: ArrayList<JobDetailStub>, searchId: String?, placement: String, positionInSearch: Int = 0, selectedIndex: Int = 0): JobDetailFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList(KEY_JOBS, jobs)
            bundle.putInt(KEY_SELECTED_INDEX, selectedIndex)
            bundle.putString(KEY_SEARCH_ID, searchId)
            bundle.putInt(KEY_POSITION_IN_SEARCH, positionInSearch)
            bundle.putString(KEY_PLACEMENT, placement)

            val fragment = JobDetailFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds a detail from a single stub, sent by handleSingleJobStub as a one-element
         * LoadJobs.
         */
        @JvmStatic fun newInstance(job: JobDetailStub, searchId: String?, positionInSearch: Int = 0, placement: String): JobDetailFragment {
            val bundle = Bundle()
            bundle.putParcelable(KEY_JOB_STUB, job)
            bundle.putString(KEY_SEARCH_ID, searchId)
            bundle.putInt(KEY_POSITION_IN_SEARCH, positionInSearch)
            bundle.putString(KEY_PLACEMENT, placement)

            val fragment = JobDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // endregion CompanionObject

    override fun initialState(): JobDetailState = JobDetailState.initial()

    // region Fragment Lifecycle Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before the view exists so onViewCreated picks the right mode even though the
        // argument handlers are skipped on recreation.
        savedInstanceState?.let {
            showingMultipleDetails = it.getBoolean(KEY_SHOWING_MULTIPLE_DETAILS, false)
        }

        jobDetailMap?.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_job_detail, container, false)

        // Hands the scroll view, its ViewTreeObserver and this fragment to
        // DoOnGlobalLayoutListener for global layout callbacks.
        with(view.findViewById<View>(R.id.rootScrollView)!!) {
            viewTreeObserver.addOnGlobalLayoutListener(
                DoOnGlobalLayoutListener(this, viewTreeObserver, this@JobDetailFragment)
            )
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        jobDetailMap?.onResume()
    }

    override fun onPause() {
        super.onPause()

        jobDetailMap?.onPause()
    }

    override fun onStop() {
        super.onStop()

        jobDetailMap?.onStop()
    }

    /**
     * Everything written here is read back at the end of onViewCreated. The scroll view's current
     * alpha is stored so a fade cut short by recreation can resume from where it stopped.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        jobDetailMap?.onSaveInstanceState(outState)

        outState.putString(KEY_SEARCH_ID, searchId)
        outState.putInt(KEY_POSITION_IN_SEARCH, positionInSearch)
        outState.putBoolean(KEY_SHOWING_MULTIPLE_DETAILS, showingMultipleDetails)
        outState.putString(KEY_REF_URL, referenceUrl)
        outState.putString(KEY_PLACEMENT, placement)
        outState.putString(KEY_SESSION_EVENT_ID, sessionEventId)
        outState.putFloat(KEY_DETAIL_ALPHA, requireView().findViewById<NestedScrollView>(R.id.rootScrollView).alpha)
    }

    override fun onLowMemory() {
        super.onLowMemory()

        jobDetailMap?.onLowMemory()
    }

    override fun onDestroy() {
        // Disposed before super so no apply click reaches `events` after destruction; the map is
        // destroyed at the same point.
        applyButtonDisposable.clear()
        jobDetailMap?.onDestroy()

        super.onDestroy()
    }

    /**
     * Acts only when KEY_JOB_ID is present, also taking the reference URL, and requests that one
     * id at index 0. The Boolean result tells whether the key was handled; onViewCreated ignores
     * it.
     */
    private fun handleSingleJobId(arguments: Bundle): Boolean {
        val jobId = arguments.getString(KEY_JOB_ID)

        if (jobId != null) {
            referenceUrl = arguments.getString(KEY_REF_URL)
            events.onNext(JobDetailEvent.LoadIds(listOf(jobId), 0))
            return true
        }

        return false
    }

    private fun handleSingleJobStub(arguments: Bundle): Boolean {
        // Assigned before the check, so searchId is overwritten even when no stub is present.
        searchId = arguments.getString(KEY_SEARCH_ID)

        arguments.getParcelable<JobDetailStub>(KEY_JOB_STUB)?.let {
            events.onNext(JobDetailEvent.LoadJobs(listOf(it), 0))
            return true
        }

        return false
    }

    /**
     * The selected index defaults to 0. showingMultipleDetails becomes size > 1, so a one-stub
     * list shows the single layout: 3 stubs turn carousel mode on, 1 stub leaves it off.
     */
    private fun handleJobStubs(arguments: Bundle): Boolean {
        searchId = arguments.getString(KEY_SEARCH_ID)

        arguments.getParcelableArrayList<JobDetailStub>(KEY_JOBS)?.let {
            val selectedIndex = arguments.getInt(KEY_SELECTED_INDEX, 0)
            events.onNext(JobDetailEvent.LoadJobs(it, selectedIndex))

            showingMultipleDetails = it.size > 1

            return true
        }

        return false
    }

    private fun handleSingleJob(arguments: Bundle): Boolean {
        arguments.getParcelable<JobDetailModel>(KEY_FULL_JOB)?.let {
            events.onNext(JobDetailEvent.LoadJob(it))
            return true
        }

        return false
    }

    /**
     * The order matters: res, the toolbar menu and the snackbars must exist before any render; the
     * map or plain layout must be inflated before the views inside it are looked up; arguments are
     * applied before saved state so restored values win.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        res = Resources(view.context)

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            inflateMenu(R.menu.menu_job_detail)
        }

        shareMenuItem = requireView().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_ic_share)

        // If the share icon or tint colour resource is missing, Resources.NotFoundException hides
        // the item instead of crashing.
        try {
            with(shareMenuItem) {
                setIcon(R.drawable.ic_share_black_24dp)
                icon.setTint(ResourcesCompat.getColor(resources, R.color.primary_500, activity?.theme))
                isVisible = true
            }
        } catch (ex: android.content.res.Resources.NotFoundException) {
            shareMenuItem.isVisible = false
        }

        res = Resources(view.context)

        jobExpiredSnackbar = Snackbar.make(
            view,
            R.string.this_posting_is_no_longer_available,
            Snackbar.LENGTH_SHORT
        )
        loadingErrorSnackbar = Snackbar.make(
            view,
            R.string.unknown_error,
            Snackbar.LENGTH_INDEFINITE
        )

        // Only an exact true inflates the layout with the map; false or null inflates the layout
        // without it. Both are attached straight into rootScrollView.
        if (RemoteConfig.settings.getBoolean("a_enable_jd_map") == true) {
            layoutInflater.inflate(R.layout.detail_layout_with_map, requireView().findViewById<NestedScrollView>(R.id.rootScrollView), true)

            jobDetailMap = view.findViewById(R.id.map)
            jobDetailMap?.onCreate(savedInstanceState)
        } else {
            layoutInflater.inflate(R.layout.detail_layout_without_map, requireView().findViewById<NestedScrollView>(R.id.rootScrollView), true)
        }

        // The presenter is a ViewModel that outlives recreation, so the arguments are turned into
        // load events only the first time. Each newInstance overload puts exactly one payload key,
        // and each handler checks only its own key, so one load event normally results.
        if (!presenterProvider().hasProcessedEvents) {
            arguments?.apply {
                searchId = getString(KEY_SEARCH_ID)
                positionInSearch = getInt(KEY_POSITION_IN_SEARCH)
                placement = getString(KEY_PLACEMENT)
                referenceUrl = getString(KEY_REF_URL)
                sessionEventId = getString(KEY_SESSION_EVENT_ID) ?: ""

                handleSingleJob(this)
                handleSingleJobId(this)
                handleSingleJobStub(this)
                handleJobStubs(this)
            }
        }

        // Saved values replace the argument values read above. If the saved alpha is below 1, the
        // fade-in restarts from that alpha.
        savedInstanceState?.let {
            searchId = it.getString(KEY_SEARCH_ID)
            positionInSearch = it.getInt(KEY_POSITION_IN_SEARCH)
            placement = it.getString(KEY_PLACEMENT)
            referenceUrl = it.getString(KEY_REF_URL)
            sessionEventId = it.getString(KEY_SESSION_EVENT_ID) ?: ""

            view.findViewById<NestedScrollView>(R.id.rootScrollView).alpha = it.getFloat(KEY_DETAIL_ALPHA)
            if (view.findViewById<NestedScrollView>(R.id.rootScrollView).alpha < 1f) {
                currentAnimator = fadeInAnimator(view.findViewById<NestedScrollView>(R.id.rootScrollView))
                currentAnimator?.start()
            }
        }

        requireView().findViewById<WebView>(R.id.webView).apply {
            // The description HTML is loaded without cache, and the WebView's own scrollbars are
            // turned off.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
        }

        // Carousel mode shows the "n of n" text and the picker arrow and hides the toolbar title.
        // It wires the app bar listener and the toolbar tap, and builds the adapter from the
        // KEY_JOBS arguments; renderState later replaces its items with state.carouselItems.
        if (showingMultipleDetails) {
            requireView().findViewById<TextView>(R.id.jobDetailCountText).visibility = View.VISIBLE
            requireView().findViewById<RotatedImageView>(R.id.pickerArrow).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.jobTitleToolbar).visibility = View.GONE

            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(offsetChangeListener)
            requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener(toolbarListener)

            arguments?.getParcelableArrayList<JobDetailStub>(KEY_JOBS)?.let { j ->
                carouselAdapter = DetailCarouselAdapter(context!!).apply {
                    setItems(j)
                }
            }

            val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
            with (requireView().findViewById<RecyclerView>(R.id.detailRecyclerView)) {
                this.layoutManager = layoutManager
                itemAnimator = DefaultItemAnimator()
                adapter = carouselAdapter
            }
        } else {
            // Single mode hides the carousel, the count and the arrow, turns off nested scrolling,
            // and hands scroll changes to ScrollChangeListener.
            requireView().findViewById<RecyclerView>(R.id.detailRecyclerView).apply {
                visibility = View.GONE
            }

            requireView().findViewById<NestedScrollView>(R.id.rootScrollView).apply {
                isNestedScrollingEnabled = false
            }
            requireView().findViewById<TextView>(R.id.jobDetailCountText).visibility = View.GONE
            requireView().findViewById<RotatedImageView>(R.id.pickerArrow).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.rootScrollView).setOnScrollChangeListener(ScrollChangeListener(this))
        }
    }

    /**
     * Scoped to this fragment through ViewModelProviders, so the same presenter returns after
     * recreation; the hasProcessedEvents check in onViewCreated depends on that.
     */
    override fun presenterProvider(): JobDetailPresenter = ViewModelProviders.of(this)[JobDetailPresenter::class.java]

    /**
     * Detail state is drawn first because it sets currentJob and the save text. The feedback panel
     * and the apply button swap visibility, snackbars follow, and navigation is handled last,
     * after the screen matches the state.
     */
    override fun renderState(view: View, state: JobDetailState) {
        // handle various state changes
        handleDetailState(view, state.detailState, state.carouselItems)
        state.carouselItems?.let {
            carouselAdapter?.setItems(it)
        }

        if (state.showHowWasEmployer) {
            view.findViewById<RelativeLayout>(R.id.howWasThisEmployer).visibility = View.VISIBLE
            view.findViewById<CardView>(R.id.applyButtonLayout).visibility = View.GONE
        } else {
            view.findViewById<RelativeLayout>(R.id.howWasThisEmployer).visibility = View.GONE
            view.findViewById<CardView>(R.id.applyButtonLayout).visibility = View.VISIBLE
        }

        // None dismisses both snackbars. LoadingError attaches a retry action that sends JobClick
        // with the failed job id and the currently selected index, so retrying reloads the same
        // slot.
        when (state.snackbarState) {
            is SnackbarState.None -> {
                jobExpiredSnackbar.dismiss()
                loadingErrorSnackbar.dismiss()
            }

            is SnackbarState.JobExpired -> jobExpiredSnackbar.showIfNot()

            is SnackbarState.LoadingError -> {
                loadingErrorSnackbar.apply {
                    setAction(R.string.retry) {
                        events.onNext(JobDetailEvent.JobClick((state.snackbarState as SnackbarState.LoadingError).jobId, state.detailState.selectedIndex))
                    }
                    showIfNot()
                }
            }
        }

        // handle various navigation events
        handleNavState(view, state.navState, state.detailState)
    }

    /**
     * Any navigation state other than None is first reported back as Navigated, and then acted on.
     * A login for Save fires the saved-job event with source 0, so neither flag is set, and starts
     * authentication for the selected job id. Other login reasons do nothing here.
     */
    private fun handleNavState(view: View, navState: NavState, detailState: DetailState) {
        if (navState !is NavState.None) {
            events.onNext(JobDetailEvent.Navigated())
        }

        when(navState) {
            is NavState.Login -> {
                when (navState.reason) {
                    is LoginReason.Save -> {
                        val job = detailState.selectedJob

                        fireSavedJobEvent(0)

                        job?.let { startAuthForSave(view.context, it.id!!) }
                    }
                    else -> {}
                }
            }

            is NavState.Apply -> {
                // Needs both a selected job and a context; the stub's search properties, searchId
                // or "" and a source trigger derived from placement go to ApplyUtils.
                detailState.selectedJob?.let { job ->
                    view.context?.let {
                        ApplyUtils.applyToJob(it,
                            job,
                            detailState.selectedStub?.propertiesFromSearch,
                            searchId.orEmpty(),
                            "Job Detail",
                            EventType.getSourceTrigger(placement))
                    }
                }
            }

            is NavState.Share -> {
                // The share URL is the remote config format string with the posting id put in its
                // placeholder. The share event is logged before the share intent starts.
                navState.job?.let { jobDetailModel ->
                    val shareUrl = String.format(RemoteConfig.settings.getString("s_share_detail_url")!!,
                        jobDetailModel.id)

                    Services.eventHandler.logEvent(
                        SharePostingIntentEvent(
                            EventContext(
                                Services.jobSeekerService.seeker,
                                Services.sessionService.cachedSession
                            ),
                            jobDetailModel.id))
                    startActivity(JobUtilities.getPostingShareIntent(shareUrl,
                        jobDetailModel,
                        view.context))
                }
            }
            else -> {}
        }
    }

    /**
     * Also stamps the selected model's parentSessionEventId with searchId when one is set. The
     * count text updates only with more than one id: selectedIndex 2 of 5 ids gives the format
     * arguments 3 and 5.
     */
    private fun handleDetailState(view: View, detailState: DetailState, carouselItems: List<JobDetailStub>?) {
        currentJob = detailState.selectedJob

        searchId?.let {
            currentJob?.parentSessionEventId = it
        }

        requireView().findViewById<TextView>(R.id.saveButtonText).text = if (currentJob?.isSaved == true) res.strings.saved else res.strings.save

        if (detailState.jobIds.size > 1) {
            view.findViewById<TextView>(R.id.jobDetailCountText).text =
                String.format(res.strings.nOfNJobs, detailState.selectedIndex + 1, detailState.jobIds.size)
        }

        when(detailState) {
            is DetailState.Loading -> {
                // While loading, the buttons are disabled and the content fades to 0. The carousel
                // scrolls to and highlights the selected index, and if that index is within
                // carouselItems, the stub's title, company, location and apply label fill the
                // header before the full job arrives.
                unBindJob()
                currentAnimator = fadeOutAnimator(view.findViewById<NestedScrollView>(R.id.rootScrollView))
                currentAnimator?.start()
                requireView().findViewById<RecyclerView>(R.id.detailRecyclerView).smoothScrollToPosition(detailState.selectedIndex)
                carouselAdapter?.setSelectedIndex(detailState.selectedIndex)

                carouselItems?.let {
                    if (detailState.selectedIndex < it.size) {
                        val job = it[detailState.selectedIndex]
                        view.findViewById<TextView>(R.id.jobTitleToolbar).text = job.title
                        view.findViewById<TextView>(R.id.jobTitle).text = job.title
                        view.findViewById<Button>(R.id.applyButton).setText(getApplyButtonText(job))
                        view.findViewById<TextView>(R.id.categories).apply {
                            val joinedString = job.categories?.let { categories ->
                                TextUtils.join(", ", categories)
                            }
                            this.text = joinedString
                            this.visibility = if (joinedString.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                        view.findViewById<TextView>(R.id.companyName).text = job.company
                        view.findViewById<TextView>(R.id.cityState).text = job.cityState.toTitleCase()
                    }
                }
            }

            is DetailState.Loaded -> {
                // Runs only on the first Loaded render for a job. If the content is already faded,
                // it fades in. Otherwise it dips to 0.5 over 250 ms and then fades in.
                if (detailState.firstLoad) {
                    if (view.findViewById<NestedScrollView>(R.id.rootScrollView).alpha < 1f) {
                        currentAnimator = fadeInAnimator(view.findViewById<NestedScrollView>(R.id.rootScrollView))
                        currentAnimator?.start()
                    } else {
                        currentAnimator = fadeOutAnimator(view.findViewById<NestedScrollView>(R.id.rootScrollView), 0.5f, 250)
                        currentAnimator?.addListener(object: Animator.AnimatorListener {
                            // Set when a later alpha animator auto-cancels this dip, so the
                            // chained fade-in in onAnimationEnd does not override the newer
                            // animation.
                            private var cancelled = false

                            override fun onAnimationRepeat(animator: Animator) {

                            }

                            override fun onAnimationEnd(animator: Animator) {
                                if (cancelled) return
                                view.findViewById<NestedScrollView>(R.id.rootScrollView)?.let {
                                    currentAnimator = fadeInAnimator(it)
                                    currentAnimator?.start()
                                }
                            }

                            override fun onAnimationCancel(animator: Animator) {
                                cancelled = true
                            }

                            override fun onAnimationStart(animator: Animator) {

                            }
                        })
                        currentAnimator?.start()
                    }

                    detailState.selectedJob?.let { job ->
                        val propertiesFromSearch = detailState.selectedStub?.propertiesFromSearch
                        // A null monetization type becomes "NONE"; a string that names no constant
                        // makes valueOf throw.
                        val postingMonetizationType = PostingMonetizationType.valueOf(job.postingMonetizationType ?: "NONE")

                        // Recorded as viewed and reported as an impression once per first load,
                        // with the selected index used as the position.
                        Services.viewedPostingService.addViewedPosting(job.id!!)
                        firePostingImpressionEvent(view.context, job, detailState.selectedIndex, propertiesFromSearch)

                        // Signals defaults: application type 4, honeypot false, impression type
                        // NOT_APPLICABLE, suppression 0 and display index 1. The app goal score is
                        // parsed as a double, and a non-numeric string gives null.
                        Signals.setPostingData(job.id,
                            job.applicationType ?: 4,
                            job.isHoneypot ?: false,
                            propertiesFromSearch?.postingImpressionType ?: PostingImpressionType.NOT_APPLICABLE,
                            postingMonetizationType,
                            propertiesFromSearch?.suppressionLevel ?: 0,
                            propertiesFromSearch?.displayIndex ?: 1,
                            propertiesFromSearch?.appGoalScore?.toDoubleOrNull(),
                            job.isSaved ?: false)

                        Signals.sendJobDetailsViewed(placement ?: "")
                    }

                    // Tells the presenter the first-load work for this job is done.
                    events.onNext(JobDetailEvent.BoundJob())
                }

                // Runs on every Loaded render, not only the first, so the views follow later state
                // changes such as a save toggle.
                detailState.selectedJob?.let {
                    view.findViewById<TextView>(R.id.jobTitleToolbar)?.apply { text = it.jobTitle }
                    view.findViewById<TextView>(R.id.jobTitle)?.apply { text = it.jobTitle }
                    view.findViewById<Button>(R.id.applyButton).setText(getApplyButtonText(it))

                    view.findViewById<TextView>(R.id.categories).apply {
                        val joinedString = it.categories?.joinToString()
                        text = joinedString
                        visibility = if (it.categories.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }

                    view.findViewById<TextView>(R.id.companyName).apply { text = it.company }

                    if (it.addressLine1.isNotNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.address).apply { text = it.addressLine1?.toTitleCase() }
                    }

                    // Joins city and state with a comma when both are present. "austin" and "TX"
                    // give "austin, TX" before title-casing, a state alone gives "TX", and neither
                    // clears and hides the view.
                    var cityState = ""
                    if (!it.city.isNullOrBlank()) {
                        cityState = it.city!!
                    }
                    if (!it.stateProvCode.isNullOrBlank()) {
                        cityState = if (cityState.isBlank()) it.stateProvCode!! else cityState.plus(", ${it.stateProvCode}")
                    }

                    view.findViewById<TextView>(R.id.cityState).apply {
                        if (cityState.isNotBlank()) {
                            text = cityState.toTitleCase()
                            visibility = View.VISIBLE
                        } else {
                            text = ""
                            visibility = View.GONE
                        }
                    }

                    // The promoted flag from search drives the urgently-hiring tag in bindJob.
                    bindJob(view, it, detailState.selectedStub?.propertiesFromSearch?.isPromoted ?: false)
                    view.findViewById<LikeButton>(R.id.saveButton).apply {
                        isLiked = it.isSaved ?: false
                        isEnabled = true
                    }
                    view.findViewById<Button>(R.id.applyButton).isEnabled = true

                    // A new listener bound to this job replaces the previous one. Tapping the
                    // surrounding row calls the like button's own onClick, so it toggles and
                    // notifies exactly as a tap on the button does.
                    view.findViewById<LikeButton>(R.id.saveButton).setOnLikeListener(getSaveListener(it))
                    view.findViewById<LinearLayout>(R.id.saveJobLayout).setOnClickListener {
                        requireView().findViewById<LikeButton>(R.id.saveButton).apply {
                            onClick(requireView().findViewById<LikeButton>(R.id.saveButton))
                        }
                    }

                    // save to the index
                    indexJobDetail(it)
                }

                // A Loaded state without a job keeps the save and apply buttons disabled.
                if (detailState.selectedJob == null) {
                    unBindJob()
                }
            }

            is DetailState.Error -> {
                unBindJob()
            }
        }
    }
    /**
     * Subscriptions here go into the base class's `disposables`. The toolbar's navigation button
     * finishes the hosting activity.
     */
    override fun setupViewBindings(view: View) {
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            setNavigationOnClickListener { activity?.finish() }
        }

        with(view.findViewById<TextView>(R.id.howWasThisEmployerButton)) {
            this.clicks().map {
                JobDetailEvent.GiveEmployerFeedback()
            }.subscribe {
                events.onNext(it)
            }.disposeWith(disposables)
        }

        with(view.findViewById<Button>(R.id.howSubmit)) {
            // HowGroupIndexMapper turns the click into an option index: 2 maps to "spam", and -1
            // maps to "". The feedback event fires only when a job is bound. The text field is
            // then cleared and the keyboard hidden, whether or not the event fired.
            clicks().map(HowGroupIndexMapper(view)).map {
                val feedback = if (it in 0..feedbackOptions.size - 1) feedbackOptions[it] else ""

                currentJob?.let { job ->
                    EventService.fireEmployerFeedbackEvent(view.context, job.id, "Job Detail", searchId, sessionEventId, view.findViewById<EditText>(R.id.howText).text.toString(), EventContext.getCurrent().seekerId, feedback)
                }

                view.findViewById<EditText>(R.id.howText).setText("")
                view.findViewById<EditText>(R.id.howText).hideKeyboard(view.context)
                JobDetailEvent.SubmitEmployerFeedback()
            }.subscribe {
                events.onNext(it)
            }.disposeWith(disposables)
        }

        with(view.findViewById<Button>(R.id.howCancel)) {
            clicks().map(CancelEmployerFeedbackMapper(view)).subscribe {
                events.onNext(it)
            }.disposeWith(disposables)
        }

        // Wired only when the adapter exists; each carousel tap requests that posting at its
        // adapter position.
        carouselAdapter?.itemClicks?.subscribe {
            events.onNext(JobDetailEvent.JobClick(it.postingId, it.adapterPosition))
        }?.disposeWith(disposables)
    }

    /**
     * Only RESULT_OK continues a flow. For apply, the job model returned in the extras is re-sent
     * as Apply. For save, the posting id that startAuthForSave put under "key_postingId" comes
     * back with the authentication type, which defaults to 0. Other request codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_AUTHENTICATION_TO_APPLY -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.getParcelable<JobDetailModel>(KEY_JOB_DETAIL_MODEL)?.let {
                        events.onNext(JobDetailEvent.Apply(it))
                    }
                }
            }

            REQUEST_AUTHENTICATION_TO_SAVE_JOB -> {
                if (resultCode == Activity.RESULT_OK) {
                    val authenticationType = data?.extras?.getInt("authenticationType") ?: 0
                    data?.extras?.getString("key_postingId")?.let {
                        saveJob(authenticationType, it)
                    }
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Disables the save and apply buttons
    private fun unBindJob() {
        // Clearing the listener as well as disabling the button stops a pending toggle from
        // sending Save or UnSave for a job that is no longer shown.
        with(requireView().findViewById<LikeButton>(R.id.saveButton)) {
            setOnLikeListener(null)
            isEnabled = false
        }

        with(requireView().findViewById<Button>(R.id.applyButton)) {
            isEnabled = false
        }
    }

    // This just handles a bunch of ui logic
    private fun bindJob(view: View, job: JobDetailModel, isUrgentlyHiring: Boolean) {
        // The logo loads from logoImageUrl only when job.image?.map is non-empty;
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(job.image?.map)) {
            Picasso.get().load(job.logoImageUrl).into(requireView().findViewById<ImageView>(R.id.logoImage))
        }

        // The map shows only for rooftop confidence, and initMap still hides it when the job has
        // no coordinates.
        if (job.hasRooftopConfidence()) {
            jobDetailMap?.let { map ->
                initMap(map, view.findViewById(R.id.address), job)
            }
            jobDetailMap?.visibility = View.VISIBLE
        } else {
            jobDetailMap?.visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.hiringEventTag).visibility =
            if (job.isHiringEvent()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        requireView().findViewById<TextView>(R.id.urgentlyHiringTag).visibility =
            if (isUrgentlyHiring) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // ACTUAL and ESTIMATED format job.wage into different HTML strings, NONE hides the pay
        // line, and any other wage type leaves it as it was.
        when (job.getTypeOfWage()) {
            WageType.NONE -> {
                requireView().findViewById<TextView>(R.id.estimatedPay).visibility = View.GONE
            }
            WageType.ACTUAL -> {
                requireView().findViewById<TextView>(R.id.estimatedPay).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.estimatedPay).text = Html.fromHtml(
                    String.format(resources.getString(R.string.employer_pays), job.wage)
                )
            }
            WageType.ESTIMATED -> {
                requireView().findViewById<TextView>(R.id.estimatedPay).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.estimatedPay).text = Html.fromHtml(
                    String.format(resources.getString(R.string.similar_jobs_pay), job.wage)
                )
            }
            else -> {
            }
        }

        // The stylesheet link is prepended to the description and resolved against rootUrl.
        // Without a description, the WebView keeps its previous content.
        job.jobDescription?.let { requireView().findViewById<WebView>(R.id.webView).loadDataWithBaseURL(rootUrl, css + it, "text/html", "UTF-8", null) }

        val hasAddressLine1 = job.addressLine1?.isNotEmpty() ?: false
        val hasAddressLine2 = job.addressLine2?.isNotEmpty() ?: false

        // Both address lines join as "line1, line2", title-cased. One line alone is shown by
        // itself, and neither hides the address view.
        when {
            hasAddressLine1 && hasAddressLine2 -> {
                val addressList = arrayOf(job.addressLine1!!, job.addressLine2!!)
                view.findViewById<TextView>(R.id.address)
                    .apply {
                        text = TextUtils.join(", ", addressList).toTitleCase()
                        visibility = View.VISIBLE
                    }
            }
            hasAddressLine1 -> view.findViewById<TextView>(R.id.address)
                .apply {
                    text = job.addressLine1?.toTitleCase()
                    visibility = View.VISIBLE
                }
            hasAddressLine2 -> view.findViewById<TextView>(R.id.address)
                .apply {
                    text = job.addressLine2?.toTitleCase()
                    visibility = View.VISIBLE
                }
            else -> view.findViewById<TextView>(R.id.address).visibility = View.GONE
        }

        // The city/state line is hidden when it would repeat the address text exactly, and shown
        // only when it has non-blank text.
        if (view.findViewById<TextView>(R.id.address).text == view.findViewById<TextView>(R.id.cityState).text) {
            view.findViewById<TextView>(R.id.cityState).visibility = View.GONE
        } else if (view.findViewById<TextView>(R.id.cityState).text.isNotBlank()) {
            view.findViewById<TextView>(R.id.cityState).visibility = View.VISIBLE
        }

        // Directions need both coordinates and rooftop confidence; a tap fires a tap event before
        // launching maps.
        if (job.hasCoordinates() && job.hasRooftopConfidence()) {
            view.findViewById<TextView>(R.id.directionsButton).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.directionsButton).setOnClickListener {
                EventService.fireTapEvent(context, "Job Detail", "Directions Button", job.id)
                launchMaps(job)
            }
        } else {
            view.findViewById<TextView>(R.id.directionsButton).visibility = View.GONE
        }

        view.findViewById<Button>(R.id.applyButton).apply {
            // An expired job's apply button is INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            visibility = if (job.isExpired == true) View.INVISIBLE else View.VISIBLE
        }

        // Clearing first means each bind keeps one apply subscription, capturing the job just
        // bound.
        applyButtonDisposable.clear()
        with(view.findViewById<Button>(R.id.applyButton)) {
            this.clicks().map {
                JobDetailEvent.Apply(job)
            }.subscribe {
                events.onNext(it)
            }.disposeWith(applyButtonDisposable)
        }

        shareMenuDisposable.clear()
        shareMenuItem.clicks().map {
            JobDetailEvent.Share()
        }.subscribe {
            events.onNext(it)
        }.disposeWith(shareMenuDisposable)

        // A missing date leaves the date text as it was.
        job.date?.let {
            val timeAgo = DateUtilities.getTimeAgo(it.time)
            val relativeDateString = DateUtilities.getRelativeDateString(timeAgo, view.context)
            view.findViewById<TextView>(R.id.date).text = relativeDateString
        }
    }

    /**
     * JobDetailMapReadyCallback receives this fragment, the job and the address view once the map
     * is ready; without coordinates, the map is hidden instead.
     */
    private fun initMap(map: MapView, address: TextView, job: JobDetailModel) {
        if (job.hasCoordinates()) {
            map.getMapAsync(JobDetailMapReadyCallback(this, job, address))
        } else {
            map.visibility = View.GONE
        }
    }

    // Authenticated save methods
    private fun saveJob(authenticationSource: Int?, postingId: String) {
        if (Services.jobSeekerService.isLoggedIn) {
            currentJob?.let {
                events.onNext(JobDetailEvent.Save(it))
                fireSavedJobEvent(authenticationSource)
            }
        } else {
            startAuthForSave(context!!, postingId)
        }
    }

    /**
     * Marks the session's event intent as "savejob" before opening authentication. The posting id
     * extra comes back in the result for REQUEST_AUTHENTICATION_TO_SAVE_JOB.
     */
    private fun startAuthForSave(context: Context, postingId: String) {
        Services.sessionService.setEventIntent(context, "savejob")

        val intent = Intent(context, AuthenticationSelectionActivity::class.java).apply {
            putExtra("key_postingId", postingId)
        }

        startActivityForResult(intent, REQUEST_AUTHENTICATION_TO_SAVE_JOB)
    }

    /**
     * Source 1 sets credentialsUsed and source 2 sets facebookUsed; 0 or null leaves both false.
     */
    private fun fireSavedJobEvent(authenticationSource: Int?) {
        val credentialsUsed = authenticationSource == 1
        val facebookUsed = authenticationSource == 2

        EventService.fireSavedJobEvent(context, "Save Job", "Job Detail", currentJob, credentialsUsed, facebookUsed)
    }

    /**
     * Ends two Firebase view actions titled "jobTitle - company", one for a web URL and one for an
     * app URL, each ending with the posting id.
     */
    private fun indexJobDetail(job: JobDetailModel) {
        val firebaseUserActions = FirebaseUserActions.getInstance()
        val viewTitle = String.format("%s - %s", job.jobTitle, job.company)
        val webUrl = "http://m.jobboard.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid=" + job.id
        val appUrl = "android-app://com.velvevel.jobseeker/http/m.jobboard.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid=" + job.id

        firebaseUserActions.end(Actions.newView(viewTitle, webUrl))
        firebaseUserActions.end(Actions.newView(viewTitle, appUrl))
    }

    // simple animation to fade-in the given view
    private fun fadeInAnimator(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f).apply {
            duration = 500
            setAutoCancel(true)
        }
    }

    /**
     * Defaults to a full fade to 0 over 500 ms; the first Loaded render uses a dip to 0.5 over 250
     * ms instead.
     */
    private fun fadeOutAnimator(view: View, endingAlpha: Float = 0f, durationOverride: Long = 500): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, endingAlpha).apply {
            duration = durationOverride
            setAutoCancel(true)
        }
    }

    /**
     * A one-click job gets the one-click label even if it is also a hiring event; a hiring event
     * gets RSVP; anything else gets "apply now".
     */
    private fun getApplyButtonText(job: JobDetailModel): Int {
        return when {
            job.isOneClick() -> R.string.apply_one_click
            job.isHiringEvent() -> R.string.rsvp
            else -> R.string.apply_now
        }
    }

    /**
     * Same precedence as the model version, used for the header shown while the full job loads.
     */
    private fun getApplyButtonText(jobDetailStub: JobDetailStub): Int {
        return when {
            jobDetailStub.isOneClick -> R.string.apply_one_click
            jobDetailStub.isHiringEvent -> R.string.rsvp
            else -> R.string.apply_now
        }
    }

    /**
     * Loads the strings and the pin bitmap once per view creation. This nested type shadows
     * android.content.res.Resources inside the fragment, which is why the catch in onViewCreated
     * spells out the framework class name.
     */
    class Resources(context: Context) {
        val strings: Strings = Strings(context)
        val bitmaps: Bitmaps = Bitmaps(context)

        class Strings(context: Context) {
            // Format string filled with the 1-based selected position and the id count in
            // handleDetailState.
            val nOfNJobs: String = context.getString(R.string.n_of_postings)
            val save: String = context.getString(R.string.save)
            val saved: String = context.getString(R.string.saved_job)
        }

        class Bitmaps(context: Context) {
            /**
             * Decoded as soon as Resources is constructed, even in the layout without a map.
             */
            val pin: Bitmap = BitmapUtility.getBitmap(context.resources, R.drawable.pin_active)
        }
    }
}

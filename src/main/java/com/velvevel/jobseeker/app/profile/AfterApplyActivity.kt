/*
 * Shows the screen that follows a job application: a header, a list of recommended postings and a
 * section of saved postings, where each row has a save toggle. On first launch, onCreate reads the
 * intent extras, counts the apply for rating prompts, may show a star rating dialog, and starts
 * both fetches. On recreation it restores everything from the bundle instead. Results come back
 * through recommendedJobsCallback and through Rx streams that onResume subscribes and onPause
 * clears. Each result rebuilds its list from the cached JobCollectionModel fields.
 * savedJobPlacement records which list a save came from, so the save result can be matched against
 * the right collection.
 */
package com.velvevel.jobseeker.app.profile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.coreyhorn.mvpiframework.disposeWith
import com.like.LikeButton
import com.like.OnLikeListener
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.find.jobdetails.app.mvi.JobDetailActivity
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.SavedPostingsActivity
import com.velvevel.jobseeker.app.Activity
import com.velvevel.jobseeker.models.jobs.JobCollectionModel
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.jobseeker.AfterApplyJobService
import com.velvevel.jobseeker.ui.dialogs.StarRatingDialog
import com.velvevel.jobseeker.utilities.Display
import com.velvevel.jobseeker.utilities.StringUtilities
import com.velvevel.savedpostings.app.FetchSavedPostingsResult
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.savedpostings.app.SavedPostingInteractor
import com.velvevel.search.app.results.events.SavePostingIntentEvent
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException
import java.util.UUID

import kotlinx.android.synthetic.main.activity_after_apply.*

import timber.log.Timber

class AfterApplyActivity : Activity() {

    /**
     * Both collections stay null until data arrives or is restored, and the initialize*View
     * methods do nothing while theirs is null.
     */
    private var mRecommendedJobs: JobCollectionModel? = null
    private var mSavedJobs: JobCollectionModel? = null
    /**
     * Affects only the header text, through initializeHeaderView.
     */
    private var alreadyApplied: Boolean = false
    private var postingId: String? = null
    private var mLayoutInflater: LayoutInflater? = null
    /**
     * Holds only the subscriptions made in onResume; onPause clears it, so they live only while
     * the activity is resumed.
     */
    private val disposable = CompositeDisposable()
    /**
     * The same interactor serves the fetch started in onCreate, the save and delete calls from row
     * buttons, and the result streams subscribed in onResume.
     */
    private val savedPostingInteractor = SavedPostingInteractor(Services.savedPostingService)
    private var fromNativeOneClick = false

    private val KEY_FIRE_SEARCH_EVENT = "fireSearchEvent"
    private val SAVED_JOB_PLACEMENT = "savedJobPlacement"

    /**
     * Kept so onCreate can check whether a dialog already exists or is showing before building
     * another.
     */
    protected var ratingDialog: StarRatingDialog? = null
        get() = field

    /**
     * Mirrors the ids from the saved-posting stream and sets each row's initial star state; the
     * capacity of 1 is only the initial size.
     */
    private val mSavedJobIds = ArrayList<String>(1)
    /**
     * Random per activity instance and sent with the after-apply search event.
     */
    private val mParentSessionEventId: String = UUID.randomUUID().toString()
    /**
     * Set to false after the first search event and saved in the bundle, so a recreated activity
     * keeps it false.
     */
    private var mFireSearchEvent = true
    /**
     * Holds RECOMMENDED_JOBS_LIST_PLACEMENT (0) or SAVED_JOB_LIST_PLACEMENT (1) for the most
     * recent star tap.
     */
    private var savedJobPlacement: Int = 0
    /**
     * Empty string when the extra or bundle entry is absent.
     */
    private var sourceTrigger: String = ""

    override fun getContentView() = R.layout.activity_after_apply

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_after_apply)
        setActionBarTitle("")

        toolbar = findViewById<Toolbar>(R.id.afterApplyToolbar)

        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        // Looks up the same toolbar again and uses supportActionBar with !!, so the layout must
        // contain afterApplyToolbar.
        setupToolbarHomeIcon()

        mLayoutInflater = layoutInflater

        // Finishing here means that pressing back from the saved-postings screen does not return
        // to this one.
        savedJobsButton.setOnClickListener {
            val intent = Intent(this@AfterApplyActivity, SavedPostingsActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Restore path: there is no network fetch and no rating prompt, so the lists come only
        // from the parcelled collections.
        if (savedInstanceState != null) {
            mRecommendedJobs = savedInstanceState.getParcelable(RECOMMENDED_JOBS)
            mSavedJobs = savedInstanceState.getParcelable(SAVED_JOBS)
            alreadyApplied = savedInstanceState.getBoolean(ALREADY_APPLIED)
            mFireSearchEvent = savedInstanceState.getBoolean(KEY_FIRE_SEARCH_EVENT)
            savedJobPlacement = savedInstanceState.getInt(SAVED_JOB_PLACEMENT)
            sourceTrigger = savedInstanceState.getString("key_source_trigger") ?: ""
            fromNativeOneClick = savedInstanceState.getBoolean("is_native_oneclick")
        } else {
            // Without extras, postingId stays null, alreadyApplied false and fromNativeOneClick
            // false.
            if (intent != null && intent.extras != null) {
                val extras = intent.extras
                if (extras != null) {
                    postingId = extras.getString(POSTING_ID)
                    alreadyApplied = extras.getBoolean(ALREADY_APPLIED)
                    sourceTrigger = extras.getString("key_source_trigger") ?: ""
                    fromNativeOneClick = extras.getBoolean("is_native_oneclick")
                }
            }

            // The apply is counted by type before the prompt decision is requested for the "After
            // Apply" trigger.
            if (fromNativeOneClick) {
                Services.ratingPromptService.addOneClick()
            } else {
                Services.ratingPromptService.addNonOneClick()
            }

            val ratingPromptPertinenceAndType = Services.ratingPromptService
                    .getRatingPromptPertinenceAndType(sourceTrigger, "After Apply", fromNativeOneClick)
            if (ratingPromptPertinenceAndType.shouldPrompt) {
                // A new dialog is built when none exists, or when the existing one is not showing
                // and the activity is not finishing.
                if (ratingDialog == null || ratingDialog?.isShowing == false && !isFinishing) {
                    ratingDialog = StarRatingDialog.Builder(this@AfterApplyActivity)
                            .setRatingType(ratingPromptPertinenceAndType.ratingPromptType)
                            .onRatingBarFormSubmit(object : StarRatingDialog.Builder.RatingDialogFormListener {
                                // Submitted feedback is not used on this screen.
                                override fun onFormSubmitted(feedback: String) {

                                }
                            })
                            .build()

                    // The dialog cannot be cancelled by back or an outside touch, and showing it
                    // records the show date.
                    ratingDialog?.let {
                        it.setCancelable(false)
                        it.setCanceledOnTouchOutside(false)
                        it.show()
                        Services.ratingPromptService.bumpShowDate()
                    }
                }
            }


            // The result lands in recommendedJobsCallback; postingId is passed even when it is
            // null.
            AfterApplyJobService.fetchAfterApplyJobCollection(this, postingId, recommendedJobsCallback)
            // Only exceptions thrown synchronously are caught here; fetched results arrive through
            // fetchSavedPostingsResults, which is subscribed in onResume.
            try {
                savedPostingInteractor.fetchSavedPostings(1, 5)
            } catch (e: Exception) {
                // Connectivity failures are not logged
                if (e !is IOException) {
                    Timber.w(e)
                }
            }

        }

        // Runs on both paths; on first launch the collections are still null, so only the header
        // can change until results arrive.
        initializeHeaderView()
        initializeRecommendedJobsView()
        initializeSavedJobsView()
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // onResume can add to it again.
        disposable.clear()
    }

    override fun onResume() {
        super.onResume()

        // Each emission replaces the whole id list and rebuilds both lists, so star states match
        // the current saves; null emissions are skipped.
        Services.savedPostingCoordinator.savedPostingIdStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ids ->
                    ids?.let {
                        mSavedJobIds.clear()
                        mSavedJobIds.addAll(it)
                        initializeRecommendedJobsView()
                        initializeSavedJobsView()
                    }
                })
                .disposeWith(disposable)


        // Only a Success result replaces the saved collection; other results leave the section as
        // it is.
        savedPostingInteractor.fetchSavedPostingsResults().subscribe { results ->
            if (results is FetchSavedPostingsResult.Success) {
                mSavedJobs = results.jobcollectionModel
                initializeSavedJobsView()
            }
        }
        .disposeWith(disposable)


        // The saved posting is looked up by id in the list named by savedJobPlacement. For
        // example, starring a recommended row sets placement 0, so the search runs over
        // mRecommendedJobs; if no id matches, no event fires.
        savedPostingInteractor.savePostingResults().subscribe { results ->
            if (results is SavePostingResult.Success) {
                when (savedJobPlacement) {
                    RECOMMENDED_JOBS_LIST_PLACEMENT -> {
                        mRecommendedJobs?.list?.firstOrNull { it.id == results.posting.id }?.let { jobModel ->
                            EventService.fireSavedJobEvent(this, "Save Job", "After Apply", jobModel, false, false)
                        }
                    }
                    SAVED_JOB_LIST_PLACEMENT -> {
                        mSavedJobs?.list?.firstOrNull { it.id == results.posting.id }?.let { jobModel ->
                            EventService.fireSavedJobEvent(this, "Save Job", "After Apply", jobModel, false, false)
                        }
                    }
                }
            }
        }.disposeWith(disposable)
    }

    /**
     * Home finishes the activity, and the item is still passed to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes the same keys that onCreate reads back when restoring.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(RECOMMENDED_JOBS, mRecommendedJobs)
        outState.putParcelable(SAVED_JOBS, mSavedJobs)
        outState.putBoolean(ALREADY_APPLIED, alreadyApplied)
        outState.putString(POSTING_ID, postingId)
        outState.putBoolean(KEY_FIRE_SEARCH_EVENT, mFireSearchEvent)
        outState.putInt(SAVED_JOB_PLACEMENT, savedJobPlacement)
        outState.putString("key_source_trigger", sourceTrigger)
        outState.putBoolean("is_native_oneclick", fromNativeOneClick)
        super.onSaveInstanceState(outState)
    }

    /**
     * When not already applied, the header keeps its text from the layout.
     */
    private fun initializeHeaderView() {
        if (alreadyApplied) {
            afterApplyText.setText(R.string.youve_already_applied)
        }
    }

    /**
     * Each call removes and re-adds every row, and each row is followed by one divider. For
     * example, 3 jobs give 6 children: row, divider, row, divider, row, divider. The container
     * becomes visible even when the list is null or empty.
     */
    private fun initializeRecommendedJobsView() {

        mRecommendedJobs?.let {
            recommendedJobs.removeAllViews()

            it.list?.let { list ->
                for (i in 0 until list.size) {
                    val jobModel = list[i]
                    // pos is 1-based, so the first row reports position 1 in the save-intent
                    // event.
                    val postingView = getPostingView(jobModel, recommendedJobs, i + 1, RECOMMENDED_JOBS_LIST_PLACEMENT)

                    // The divider height comes from DIVIDER_HEIGHT_DP (1 dp) converted to pixels
                    // for this context.
                    val  dividerLayoutParams =LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            Display.getPxFromDp(this, DIVIDER_HEIGHT_DP))
                    val dividerColor = ResourcesCompat.getColor(resources, R.color.workplace_background, theme)

                    if (postingView != null) {
                        recommendedJobs.addView(postingView)
                        addDivider(recommendedJobs, dividerLayoutParams, dividerColor)
                    }
                }

            }

            recommendedJobs.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty list hides the section, its list and the button together; a non-empty list
     * shows all three.
     */
    private fun initializeSavedJobsView() {
        mSavedJobs?.let {
            savedJobsLayout.removeAllViews()
            if (it.list?.isNotEmpty() == true) {
                it.list?.let {
                    for (i in 0 until it.size) {
                        val jobModel = it[i]
                        val postingView = getPostingView(jobModel, savedJobsLayout, i + 1, SAVED_JOB_LIST_PLACEMENT)

                        val  dividerLayoutParams =LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                Display.getPxFromDp(this, DIVIDER_HEIGHT_DP))
                        val dividerColor = ResourcesCompat.getColor(resources, R.color.workplace_background, theme)

                        if (postingView != null) {
                            savedJobsLayout.addView(postingView)
                            addDivider(savedJobsLayout, dividerLayoutParams, dividerColor)
                        }
                    }

                }

                savedJobsSection.visibility = View.VISIBLE
                savedJobsLayout.visibility = View.VISIBLE
                savedJobsButton.visibility = View.VISIBLE
            } else {
                savedJobsSection.visibility = View.GONE
                savedJobsLayout.visibility = View.GONE
                savedJobsButton.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates a row without attaching it and binds it to jobDetailModel. It needs
     * mLayoutInflater, which is set in onCreate, and a non-null id, which the click handler and
     * the star buttons dereference with !!.
     */
    private fun getPostingView(jobDetailModel: JobDetailModel, parent: LinearLayout, pos: Int, listPlacement: Int): View {
        val view = mLayoutInflater!!.inflate(R.layout.item_posting, parent, false) as ConstraintLayout
        view.setOnClickListener {
            JobDetailActivity.start(this@AfterApplyActivity, jobDetailModel.id!!, "After Apply")
        }
        // Company and title are set only when non-empty; otherwise the layout's text stays.
        if (view.findViewById<TextView>(R.id.companyText) != null && !StringUtilities.isNullOrEmpty(jobDetailModel.company))
            view.findViewById<TextView>(R.id.companyText).text = jobDetailModel.company
        if (view.findViewById<TextView>(R.id.jobTitleText) != null && !StringUtilities.isNullOrEmpty(jobDetailModel.jobTitle))
            view.findViewById<TextView>(R.id.jobTitleText)?.text = jobDetailModel.jobTitle
        if (view.findViewById<ImageView>(R.id.logo) != null && !TextUtils.isEmpty(jobDetailModel.logoImageUrl))
            Picasso.get().load(jobDetailModel.logoImageUrl).into(view.findViewById<ImageView>(R.id.logo))
        // The badge is optional in the layout, so it is toggled only when found.
        view.findViewById<TextView>(R.id.oneClickBadge)?.let {
            if (jobDetailModel.isOneClick()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // Builds "city, state" from the non-empty parts. For example, city "Austin" with state
        // "TX" gives "Austin, TX", and "Austin" with a null state gives "Austin". When both are
        // empty, the view is hidden.
        var location = (jobDetailModel.city?.takeIf { it.isNotEmpty() } ?: "")
        jobDetailModel.stateProvCode?.takeIf { it.isNotEmpty() }?.let {
            location += (", $it")
        }
        if (!TextUtils.isEmpty(location)) {
            view.findViewById<TextView>(R.id.cityStateText).text = location
            view.findViewById<TextView>(R.id.cityStateText).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.cityStateText).visibility = View.GONE
        }

        // Categories are joined with ", ", for example "Sales, Retail".
        if (jobDetailModel.categories?.isNotEmpty() == true) {
            view.findViewById<TextView>(R.id.categoriesText).text = TextUtils.join(", ", jobDetailModel.categories)
            view.findViewById<LinearLayout>(R.id.categoryLayout).visibility = LinearLayout.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.categoryLayout).visibility = LinearLayout.GONE
        }

        view.findViewById<LikeButton>(R.id.starButton).apply {
            setLikeDrawableRes(R.drawable.ic_save_job_pink_solid)
            setUnlikeDrawableRes(R.drawable.ic_save_job_outline)
            setCircleStartColorRes(R.color.floPinkMed)
            setCircleEndColorRes(R.color.floPinkMed)
            setExplodingDotColorsRes(R.color.floPinkMed, R.color.floPinkDark)
            // Star state comes from mSavedJobIds at build time, and the id stream rebuilds rows
            // when the set changes.
            isLiked = mSavedJobIds.contains(jobDetailModel.id)
            setOnLikeListener(object : OnLikeListener {
                override fun liked(likeButton: LikeButton) {
                    // The placement is recorded before the save so that the save-result subscriber
                    // searches the list this row belongs to.
                    savedJobPlacement = listPlacement
                    savedPostingInteractor.savePosting(jobDetailModel.toPosting(), 0)
                    Services.eventHandler.logEvent(SavePostingIntentEvent(EventContext(Services.jobSeekerService.seeker, Services.sessionService.cachedSession), jobDetailModel.id!!, SavePostingIntentEvent.SavePostingIntentSource.AFTER_APPLY, pos))
                }

                // Unsaving deletes by id; thrown exceptions are logged as warnings and the star
                // stays unliked.
                override fun unLiked(likeButton: LikeButton) {
                    try {
                        savedPostingInteractor.deletePosting(jobDetailModel.id!!, 0)
                    } catch (ex: Exception) {
                        Timber.w(ex)
                    }
                }
            })
        }

        return view
    }

    /**
     * Appends a plain View of the given size and color after the last child of parentLayout.
     */
    private fun addDivider(parentLayout: LinearLayout, layoutParams: LinearLayout.LayoutParams, dividerColor: Int) {
        val view = View(this)
        view.layoutParams = layoutParams
        view.setBackgroundColor(dividerColor)
        parentLayout.addView(view)
    }

    /**
     * A null model is ignored, and a failure leaves the current recommended list unchanged. The
     * search event fires only on the first success and then the flag is cleared.
     */
    private val recommendedJobsCallback = object : ICallback<JobCollectionModel> {
        override fun success(model: JobCollectionModel?) {
            if (model != null) {
                mRecommendedJobs = model
                initializeRecommendedJobsView()
                if (mFireSearchEvent) {
                    EventService.fireAfterApplySearchEvent(this@AfterApplyActivity, model, mParentSessionEventId)
                    mFireSearchEvent = false
                }
            }
        }

        override fun failure(ex: Exception) {
            // Do nothing
        }
    }

    /**
     * Shows the back arrow as the up indicator; supportActionBar!! throws if no action bar was
     * set.
     */
    private fun setupToolbarHomeIcon() {
        setSupportActionBar(findViewById<Toolbar>(R.id.afterApplyToolbar))
        val actionBar = supportActionBar!!
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
    }

    companion object {
        /**
         * Compared against savedJobPlacement in the save-result subscriber.
         */
        private val RECOMMENDED_JOBS_LIST_PLACEMENT = 0
        private val SAVED_JOB_LIST_PLACEMENT = 1

        private val RECOMMENDED_JOBS = "recommendedJobs"
        private val SAVED_JOBS = "savedJobs"
        private val POSTING_ID = "postingId"

        /**
         * Public, and used both as the intent extra key and as the bundle key.
         */
        val ALREADY_APPLIED = "alreadyApplied"
        /**
         * Converted to pixels by Display.getPxFromDp for each divider.
         */
        private val DIVIDER_HEIGHT_DP = 1


    }
}

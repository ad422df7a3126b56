/*
 * Shows a job-detail screen by reading one of three launch forms from the intent extras and adding
 * a JobDetailFragment built from it to R.id.fragmentContainer. The companion's getIntent and start
 * helpers write those extras. The three forms are a single JobDetailStub made from a
 * JobDetailModel, a bare posting id with an optional url, or a list of stubs with a search id and
 * a position. onCreate reads the extras only on first creation. While resumed, the activity
 * watches the pactSafe stream and drops that subscription on pause.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.signals.Signals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class JobDetailActivity : AppCompatActivity() {

    /**
     * Holds the subscription made in onResume. onPause uses clear rather than dispose, so the same
     * container can take a new subscription on the next resume.
     */
    var disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_detail)

        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            val placement = intent.extras?.getString(KEY_PLACEMENT) ?: ""
            // Only "Job Detail", "Map" and "List" keep the search context. Every other placement,
            // whether listed or not, removes it, so the named branch and the else branch behave
            // the same.
            when (placement) {
                "Job Detail", "Map", "List" -> {
                    // do nothing
                }
                "Daily Jobs",
                "Saved Jobs",
                "Deep Link",
                "Similar Jobs",
                "After Apply" -> {
                    Signals.removeSearchContext() // do not send search context for these placements
                }
                else -> Signals.removeSearchContext()
            }

            var searchId: String?

            if (intent.extras?.getParcelableArrayList<JobDetailStub>(KEY_JOB_STUBS) != null) {
                // The list is read a second time here, and the !! relies on the null check just
                // above.
                val jobStubs =
                    intent.extras?.getParcelableArrayList<JobDetailStub>(KEY_JOB_STUBS)!!
                searchId = intent.extras?.getString(KEY_SEARCH_ID)
                // getInt already returns 0 for a missing key, so the elvis only covers a missing
                // extras bundle. The same value goes in as both positionInSearch and
                // selectedIndex, so position 3 opens the fourth stub.
                val listPosition = intent.extras?.getInt(KEY_SEARCH_POSITION) ?: 0

                val fragment = JobDetailFragment.newInstance(
                    jobs = jobStubs,
                    searchId = searchId,
                    placement = placement,
                    positionInSearch = listPosition,
                    selectedIndex = listPosition
                )
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit()
            }

            // These three checks are separate ifs, not else-ifs. An intent carrying more than one
            // form would add a fragment for each, but each companion helper writes only one form.
            intent.extras?.getParcelable<JobDetailStub>(KEY_JOB_STUB)?.let { jobStub ->
                searchId = intent.extras?.getString(KEY_SEARCH_ID)
                val listPosition = intent.extras?.getInt(KEY_SEARCH_POSITION) ?: 0

                val fragment = JobDetailFragment.newInstance(
                    job = jobStub,
                    searchId = searchId,
                    positionInSearch = listPosition,
                    placement = placement
                )
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit()
            }

            // A missing url is passed on as an empty string. Placement is passed here too, but no
            // search id or position.
            intent.extras?.getString(KEY_POSTING_ID)?.let { postingId ->
                val url = intent.extras?.getString(KEY_URL) ?: ""
                val fragment = JobDetailFragment.newInstance(postingId, url, placement)
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragmentContainer, fragment)
                    .commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        EventService.fireActivityResumeEvent(this)

        // onResume runs on every return to the foreground, so the subscription is renewed each
        // time. The clear in onPause keeps only one subscription alive. The filter means
        // PactSafeActivity is started only when the stream emits a non-empty collection.
        Services.pactSafeService.pactSafeRequiredCollectionStream()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isNotEmpty() }
            .subscribe { results ->
                PactSafeActivity.start(this, "session resume", results)
            }
            .disposeWith(disposables)
    }

    override fun onPause() {
        super.onPause()
        EventService.fireActivityPauseEvent()
        // Clearing here stops emissions that arrive while paused from starting PactSafeActivity.
        disposables.clear()
    }

    companion object {
        const val CONTENT_URL_TEMPLATE =
            "http://m.jobfinder.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid="
        const val APP_URI_TEMPLATE =
            "android-app://com.velvevel.jobseeker/http/m.jobfinder.example/job-seeker/jobs/job-details.aspx?appindexing=true&postingid="


        const val NYCSubwayRadiusInMeters = 403
        internal const val TOOLBAR_TITLE_DURATION = 300L
        internal const val FADE_OUT_DURATION = 500L

        private const val KEY_JOB_DETAIL_MODEL = "key_jobDetailModel"
        const val KEY_POSTING_ID = "key_postingId"
        private const val KEY_PLACEMENT = "key_placement"
        private const val KEY_URL = "key_url"
        private const val KEY_JOB_STUB = "key_jobStub"
        private const val KEY_JOB_STUBS = "key_jobStubs"
        private const val KEY_SEARCH_ID = "key_searchId"
        private const val KEY_SEARCH_POSITION = "key_position"
        private const val KEY_SELECTED_POSTING_ID = "selectedPostingId"
        private const val KEY_SELECTED_POSTING_POSITION = "key_selectedPostingPosition"
        private const val KEY_JOB_DESCRIPTION_EXPANDED_LIST = "JobDescriptionExpandedList"
        private const val KEY_FIRE_POSTING_IMPRESSIONS = "canFirePostingImpressions"

        /**
         * This form throws NullPointerException when the model has no id. No search id is written.
         * searchPosition is written only when non-null; otherwise onCreate reads it as 0.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            jobDetailModel: JobDetailModel,
            placement: String,
            searchPosition: Int? = null
        ): Intent =
            Intent(context, JobDetailActivity::class.java).apply {
                putExtra(
                    KEY_JOB_STUB,
                    JobDetailStub(
                        id = jobDetailModel.id ?: throw java.lang.NullPointerException(),
                        title = jobDetailModel.jobTitle,
                        date = jobDetailModel.date,
                        categories = jobDetailModel.categories,
                        company = jobDetailModel.company,
                        cityState = "${jobDetailModel.city}, ${jobDetailModel.stateProvCode}",
                        isOneClick = jobDetailModel.isOneClick(),
                        isHiringEvent = jobDetailModel.isHiringEvent(),
                        propertiesFromSearch = null
                    )
                )
                putExtra(KEY_PLACEMENT, placement)
                searchPosition?.let {
                    putExtra(KEY_SEARCH_POSITION, it)
                }
            }

        /**
         * With JvmOverloads, Java callers also get a version without url. The posting id is stored
         * under KEY_POSTING_ID, which is public, unlike most keys here.
         */
        @JvmStatic
        @JvmOverloads
        fun getIntent(
            context: Context,
            jobId: String,
            placement: String,
            url: String? = null
        ): Intent =
            Intent(context, JobDetailActivity::class.java).apply {
                putExtra(KEY_POSTING_ID, jobId)
                putExtra(KEY_PLACEMENT, placement)
                url?.let {
                    putExtra(KEY_URL, it)
                }
            }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, jobId: String, placement: String, url: String? = null) {
            context.startActivity(getIntent(context, jobId, placement, url))
        }

        /**
         * This delegates to the model-based getIntent, so it carries the same null-id exception.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            jobDetailModel: JobDetailModel,
            placement: String,
            searchPosition: Int? = null
        ) {
            context.startActivity(getIntent(context, jobDetailModel, placement, searchPosition))
        }

        /**
         * This is the only helper that adds FLAG_ACTIVITY_NEW_TASK, so it can be called with a
         * context that is not an activity. positionInList becomes both the search position and the
         * initially selected stub.
         */
        @JvmStatic
        fun start(
            context: Context,
            jobs: ArrayList<JobDetailStub>,
            positionInList: Int,
            placement: String,
            searchId: String
        ) {
            val intent = Intent(context, JobDetailActivity::class.java)
            intent.putExtra(KEY_JOB_STUBS, jobs)
            intent.putExtra(KEY_PLACEMENT, placement)
            intent.putExtra(KEY_SEARCH_POSITION, positionInList)
            intent.putExtra(KEY_SEARCH_ID, searchId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/*
 * Runs a step-by-step profile-share flow for one job posting. It asks the profile service to start
 * a share, keeps only the modules that need review, and shows one module-editing fragment at a
 * time in the root layout. Depending on the share status, it may instead jump to the after-apply
 * screen, the review screen or a web apply page, and then finish itself. Progress is tracked by
 * currentIndex, an index into modulesThatNeedReview that saved state and fragment loading both
 * read and write. Module edit and save events arrive through ModuleCoordinator streams that are
 * subscribed in onResume and cleared in onPause, and edit results return through onActivityResult.
 */
package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes

import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.exceptions.NetworkException
import com.velvevel.jobseeker.exceptions.UnauthorizedException
import com.velvevel.jobseeker.models.jobs.JobDetailModel
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleDetailModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareStatus
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.ui.dialogs.ITwoButtonDialogCallback
import com.velvevel.jobseeker.ui.dialogs.TwoButtonDialog
import com.velvevel.jobseeker.utilities.NetworkUtilities
import com.velvevel.remoteconfig.RemoteConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.UUID

import timber.log.Timber

class ProfileIteratorActivity : BaseProfileActivity() {
    private var contextBannerString: String? = null
    /**
     * Full module list from the share, kept for the start event, for saved state and for the
     * review screen.
     */
    private var modulesList: ArrayList<ProfileModuleDetailModel>? = null
    /**
     * The subset of modulesList for which needsReview() is true, built only by setupModules;
     * currentIndex counts positions in this list.
     */
    private var modulesThatNeedReview: ArrayList<ProfileModuleDetailModel>? = null
    /**
     * -1 means no module fragment has been chosen yet, which makes onCreate start the share.
     */
    private var currentIndex = -1
    private var parentSessionEventId: String? = null
    /**
     * Random id created once per new share start and sent with the start event; it is kept across
     * recreation.
     */
    internal var profileShareStartSessionEventId: String? = null
    private var postingId: String? = null
    private var profileShareId: String? = null
    /**
     * Value shown by progressBar, recomputed in loadFragmentForProfileModuleAt and saved with the
     * instance state.
     */
    private var percentComplete: Int = 0
    private var jobDetail: JobDetailModel? = null
    private var isPromoted: Boolean = false
    /**
     * Passed on unchanged to the after-apply and review screens; empty string when absent.
     */
    private var sourceTrigger = ""

    /**
     * Holds the two ModuleCoordinator subscriptions; onPause clears it rather than disposing it,
     * so onResume can add fresh ones.
     */
    private val subscriptions = CompositeDisposable()

    lateinit var linearLayout: LinearLayout
    /**
     * Looked up only on the logged-in path of onCreate; loadFragmentForProfileModuleAt
     * dereferences it with !!.
     */
    private var progressBar: ProgressBar? = null

    @LayoutRes
    override fun getContentView(): Int = R.layout.activity_profile_iterator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored state takes priority over the intent, and the intent is read only on a first
        // launch whose extras carry a posting id.
        if (savedInstanceState != null) {
            contextBannerString = savedInstanceState.getString(CONTEXT_BANNER_STRING)
            currentIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY)
            parentSessionEventId = savedInstanceState.getString(PARENT_SESSION_EVENT_ID)
            profileShareStartSessionEventId = savedInstanceState.getString(PROFILE_SHARE_START_SESSION_EVENT_ID)
            postingId = savedInstanceState.getString(POSTING_ID)
            profileShareId = savedInstanceState.getString(PROFILE_SHARE_ID)
            percentComplete = savedInstanceState.getInt(PERCENT_COMPLETE)
            isPromoted = savedInstanceState.getBoolean(IS_PROMOTED)
            sourceTrigger = savedInstanceState.getString("key_source_trigger") ?: ""
            (savedInstanceState.getSerializable(JOB_DETAIL) as JobDetailModel?)?.also {
                jobDetail = it
            }

            // The review subset is not saved; it is rebuilt here by filtering the saved full list
            // again.
            setupModules(savedInstanceState.getSerializable(MODULES_LIST) as ArrayList<ProfileModuleDetailModel>?)
        } else if (intent != null && intent.extras != null && intent.extras!!.getString(POSTING_ID) != null) {//If starting over from the beginning
            contextBannerString = intent.extras!!.getString(CONTEXT_BANNER_STRING)
            parentSessionEventId = intent.extras!!.getString(PARENT_SESSION_EVENT_ID)
            postingId = intent.extras!!.getString(POSTING_ID)
            isPromoted = intent.extras!!.getBoolean(IS_PROMOTED)
            sourceTrigger = intent.extras!!.getString("key_source_trigger") ?: ""
            intent.extras!!.getParcelable<JobDetailModel?>(JOB_DETAIL)?.also {
                jobDetail = it
            }
        }

        linearLayout = findViewById(R.id.root_layout)

        val profileBanner = findViewById<TextView>(R.id.profile_banner)
        profileBanner.text = contextBannerString

        // Logged-out users are sent to authentication and nothing else is loaded.
        if (Services.jobSeekerService.isLoggedIn) {
            progressBar = findViewById(R.id.pb_profile_completeness)
            progressBar!!.visibility = View.VISIBLE
            progressBar!!.progress = percentComplete

            if (currentIndex != -1) {
                if (savedInstanceState == null) {
                    //Only on a fresh start, not when restoring saved state.
                    loadFragmentForProfileModuleAt(currentIndex)
                }
            } else {
                // No module has been shown yet, so the service is asked to start the share for
                // this posting, and the callback picks the next screen from the returned status.
                Services.profileService.startProfileShare(applicationContext, postingId!!, object : ICallback<ProfileShareModel> {
                    override fun success(data: ProfileShareModel?) {
                        if (data != null) {
                            // An already submitted share goes straight to the after-apply screen,
                            // flagged as already applied, and this activity closes.
                            if (data.status == ProfileShareStatus.SUBMITTED) {
                                val afterApplyActivityIntent = Intent(applicationContext, AfterApplyActivity::class.java)
                                afterApplyActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                afterApplyActivityIntent.putExtra(POSTING_ID, postingId)
                                afterApplyActivityIntent.putExtra(ALREADY_APPLIED, true)
                                afterApplyActivityIntent.putExtra("key_source_trigger", sourceTrigger)
                                afterApplyActivityIntent.putExtra("is_native_oneclick", true)
                                startActivity(afterApplyActivityIntent)
                                finish()
                            } else if ((data.status == ProfileShareStatus.INCOMPLETE
                                            || data.status == ProfileShareStatus.READY)
                                    && data.modules != null
                                    && !data.modules!!.isEmpty()) {
                                // Incomplete or ready shares with at least one module continue
                                // here; the share id is later passed to each fragment and to the
                                // review screen.
                                profileShareId = data.id

                                setupModules(data.modules)

                                // The start event fires only on a fresh launch, so a recreated
                                // activity does not report a second start.
                                if (savedInstanceState == null) {
                                    profileShareStartSessionEventId = UUID.randomUUID().toString()
                                    EventService.fireProfileShareStartEvent(applicationContext,
                                            profileShareId,
                                            postingId,
                                            modulesList,
                                            parentSessionEventId,
                                            profileShareStartSessionEventId)
                                }

                                // READY skips the iterator and opens review; INCOMPLETE starts at
                                // the first module needing review, and if none need review,
                                // loadFragmentForProfileModuleAt falls through to review as well.
                                if (data.status == ProfileShareStatus.READY) {
                                    goToProfileReview()
                                } else {
                                    loadFragmentForProfileModuleAt(0)
                                }
                            } else if (data.status == ProfileShareStatus.NOT_PROFILE_SHARE) {
                                // Postings outside profile share are applied to in a web view. The
                                // remote-config template is filled with the posting id and then
                                // the parent session id, and promoted postings get an extra promo
                                // query flag.
                                val stringUrl = RemoteConfig.settings.getString("s_apply_url")!!
                                var url = String.format(stringUrl, postingId, parentSessionEventId)

                                if (isPromoted) {
                                    url += "&promo=1"
                                }

                                val webViewActivityIntent = Intent(this@ProfileIteratorActivity, WebViewActivity::class.java)
                                webViewActivityIntent.putExtra("loginRequired", true)
                                webViewActivityIntent.putExtra("showMenu", true)
                                webViewActivityIntent.putExtra("url", url)
                                webViewActivityIntent.putExtra("postingId", postingId)
                                // Job details are optional: without them the pixel flag is false,
                                // the account id is empty, and company and title are not sent.
                                webViewActivityIntent.putExtra("applyPixelEnabled", if (jobDetail != null) jobDetail!!.applyPixelEnabled else false)
                                webViewActivityIntent.putExtra("accountId", jobDetail?.accountId ?: "")

                                if (jobDetail != null) {
                                    webViewActivityIntent.putExtra("company", jobDetail!!.company)
                                    webViewActivityIntent.putExtra("jobTitle", jobDetail!!.jobTitle)
                                }

                                startActivity(webViewActivityIntent)

                                finish()
                            }
                        } else {
                            // A null body is classified by network state, with a lost-connection
                            // toast when offline and a generic load error otherwise; both close
                            // the activity.
                            if (!NetworkUtilities.isNetworkActive(this@ProfileIteratorActivity)) {
                                Toast.makeText(this@ProfileIteratorActivity,
                                        getString(R.string.lost_internet_message),
                                        Toast.LENGTH_LONG).show()
                                finish()
                            } else {
                                Toast.makeText(this@ProfileIteratorActivity,
                                        R.string.this_is_embarrassing_were_unable_to_load_the_application,
                                        Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    }

                    override fun failure(exception: Exception) {
                        // The network exception event fires for every failure before the exception
                        // type is inspected.
                        EventService.fireNetworkExceptionEvent("Profile Share Start")

                        if (exception != null) {
                            // An unauthorized response opens sign-in; onActivityResult relaunches
                            // this activity if the seeker ends up logged in.
                            if (exception is UnauthorizedException) {
                                val intent = Intent(baseContext, AuthenticationSelectionActivity::class.java)
                                startActivityForResult(intent, AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE)
                            } else if (exception is NetworkException) {
                                Toast.makeText(this@ProfileIteratorActivity,
                                        getString(R.string.lost_internet_message),
                                        Toast.LENGTH_LONG).show()
                                finish()
                            } else {
                                Toast.makeText(this@ProfileIteratorActivity,
                                        R.string.this_is_embarrassing_were_unable_to_load_the_application,
                                        Toast.LENGTH_LONG).show()
                                finish()
                            }
                        }
                    }
                })
            }
        } else {
            startAuthenticationActivity(false)
        }
    }

    override fun onResume() {
        super.onResume()

        // An edit request from a module fragment opens ProfileEditActivity, using the module's
        // type as the request code; events are delivered on the main thread because they start
        // activities.
        subscriptions.add(ModuleCoordinator.moduleEditStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model ->
                    val intent = Intent(applicationContext, ProfileEditActivity::class.java)
                    intent.putExtra(BaseModuleFragment.MODEL, model)
                    startActivityForResult(intent, model.moduleType)
                })

        // A save advances to the next module needing review, but only for module types up to 999;
        // past the last module, loadFragmentForProfileModuleAt opens the review screen.
        subscriptions.add(ModuleCoordinator.moduleSavedStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model ->
                    if (model.moduleType <= 999) {
                        loadFragmentForProfileModuleAt(currentIndex + 1)
                    }
                })
    }

    override fun onPause() {
        super.onPause()

        // Dropping both subscriptions while paused stops events from launching screens in the
        // background, and the container stays usable for the next onResume.
        subscriptions.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After authentication, the original launch intent is restarted if the seeker is now
        // logged in, and this instance finishes either way.
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE) {
            if (Services.jobSeekerService.seeker != null && Services.jobSeekerService.isLoggedIn) {
                startActivity(intent)
            }

            finish()
        } else if (resultCode != Activity.RESULT_OK) {
            Timber.d(Exception("Unhandled activity result: " + resultCode + " request: " + requestCode))
        } else if (data != null) {
            // A successful edit returns a ProfileBundleModel whose action tells ModuleCoordinator
            // whether to add, reload or delete the module.
            val model = data.getSerializableExtra(BaseModuleFragment.MODEL) as ProfileBundleModel

            when (model.action) {
                ProfileBundleModel.ACTION_ADD -> ModuleCoordinator.addModule(model)
                ProfileBundleModel.ACTION_UPDATE -> ModuleCoordinator.reloadModule(model)
                ProfileBundleModel.ACTION_DELETE -> ModuleCoordinator.deleteModule(model)
                else -> Timber.e(java.lang.Exception("Unhandled profile bundle model action in activity result: " + model.action))
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back steps through modules only while currentIndex points into modulesThatNeedReview;
        // otherwise it falls to the default back at the end.
        if (modulesThatNeedReview != null && currentIndex >= 0 && modulesThatNeedReview!!.size > currentIndex) {
            val model = modulesThatNeedReview!![currentIndex]
            if (model != null) {
                if (model.moduleType != ProfileModuleType.TRAITIFY) {
                    // For ordinary modules, back moves one module earlier, and on the first module
                    // it leaves the activity.
                    if (currentIndex > 0) {
                        currentIndex--
                        loadFragmentForProfileModuleAt(currentIndex)
                    } else {
                        super.onBackPressed()
                    }
                } else {
                    // Leaving a TRAITIFY module first asks for confirmation, because going back
                    // means retaking the quiz; Cancel only dismisses the dialog.
                    alertDialog = TwoButtonDialog.createDialog(this,
                            R.string.are_you_sure,
                            R.string.if_you_go_back_youll_have_to_retake_this_quiz,
                            R.string.cancel,
                            R.string.yes,
                            object : ITwoButtonDialogCallback {
                                override fun onNegativeButtonClick() {
                                    alertDialog!!.dismiss()
                                }

                                override fun onPositiveButtonClick() {
                                    alertDialog!!.dismiss()

                                    // Confirming loads the previous module, which also updates
                                    // currentIndex, or performs the default back when already on
                                    // the first module.
                                    if (currentIndex > 0) {
                                        loadFragmentForProfileModuleAt(currentIndex - 1)
                                    } else {
                                        super@ProfileIteratorActivity.onBackPressed()
                                    }
                                }
                            })
                    alertDialog!!.show()
                }

                // Back was handled above, so the default back below must not also run.
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Only the full modulesList is written here; onCreate recreates the review subset from it
     * through setupModules.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_INDEX_KEY, currentIndex)
        outState.putString(CONTEXT_BANNER_STRING, contextBannerString)
        outState.putString(PARENT_SESSION_EVENT_ID, parentSessionEventId)
        outState.putString(PROFILE_SHARE_START_SESSION_EVENT_ID, profileShareStartSessionEventId)
        outState.putString(POSTING_ID, postingId)
        outState.putString(PROFILE_SHARE_ID, profileShareId)
        outState.putInt(PERCENT_COMPLETE, percentComplete)
        outState.putSerializable(MODULES_LIST, modulesList)
        outState.putBoolean(IS_PROMOTED, isPromoted)
        outState.putString("key_source_trigger", sourceTrigger)
        if (jobDetail != null) {
            outState.putParcelable(JOB_DETAIL, jobDetail)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * @param index of array modulesThatNeedReview
     */
    private fun loadFragmentForProfileModuleAt(index: Int) {
        // An index past the end, or an empty review subset, ends the iteration at the review
        // screen instead.
        if (modulesThatNeedReview != null
                && !modulesThatNeedReview!!.isEmpty()
                && index < modulesThatNeedReview!!.size) {
            val sequenceNumber = index + 1

            // The review screen counts as one extra step. With 3 modules, index 0 gives 1/4 → 25
            // and index 2 gives 3/4 → 75, so the bar never reaches 100 here.
            percentComplete = (sequenceNumber / (modulesThatNeedReview!!.size + 1).toDouble() * 100).toInt()
            progressBar!!.progress = percentComplete

            val fragmentTransaction = supportFragmentManager.beginTransaction()

            // switch out the slide direction based on if going forwards/back and if first module in iteration or not
            if (index < currentIndex) {
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right)
            } else if (index > 0) {
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left)
            }

            val moduleType = modulesThatNeedReview!![index].moduleType

            // Each fragment gets its list position, its 1-based sequence number, and the share,
            // posting and session ids.
            fragmentTransaction.replace(linearLayout.id,
                    ProfileModuleFragmentFactory.getIteratorEditInstance(ProfileBundleModel(null, moduleType, index, profileShareId, postingId, sequenceNumber, parentSessionEventId), postingId))

            // The commit is skipped once the activity is finishing or destroyed;
            // commitAllowingStateLoss lets it run even after state has been saved.
            if (!isFinishing && !isDestroyed) {
                fragmentTransaction.commitAllowingStateLoss()
            }

            // currentIndex changes only after the transaction is built, so the direction test
            // above compares against the previously shown index.
            currentIndex = index
        } else {//There are either no modules or the index is too high.

            goToProfileReview()
        }
    }

    /**
     * Hands the full module list and ids to ProfileReviewActivity and finishes, so going back from
     * review does not return to this iterator.
     */
    private fun goToProfileReview() {
        val intent = Intent(applicationContext, ProfileReviewActivity::class.java)
        intent.putExtra(CONTEXT_BANNER_STRING, contextBannerString)
        intent.putExtra(MODULES_LIST, modulesList)
        intent.putExtra(PARENT_SESSION_EVENT_ID, parentSessionEventId)
        intent.putExtra(POSTING_ID, postingId)
        intent.putExtra(PROFILE_SHARE_ID, profileShareId)
        intent.putExtra("key_source_trigger", sourceTrigger)

        startActivity(intent)

        finish()
    }

    /**
     * Stores the full list and always builds a fresh filtered list; a null input leaves
     * modulesThatNeedReview empty, so loading any index goes straight to review.
     */
    private fun setupModules(modules: ArrayList<ProfileModuleDetailModel>?) {
        modulesList = modules
        modulesThatNeedReview = ArrayList()

        modules?.forEach {
            if (it.needsReview()) {
                modulesThatNeedReview!!.add(it)
            }
        }
    }

    /**
     * Keys shared by the launch intent, the saved state and the review intent; only
     * CONTEXT_BANNER_STRING is visible outside this class.
     */
    companion object {
        const val CONTEXT_BANNER_STRING = "contextBannerString"
        private const val MODULES_LIST = "modulesList"
        private const val CURRENT_INDEX_KEY: String = "selectedIndex"
        private const val PARENT_SESSION_EVENT_ID = "parentSessionEventId"
        private const val PROFILE_SHARE_START_SESSION_EVENT_ID = "profileShareStartSessionEventId"
        private const val POSTING_ID = "postingId"
        private const val PROFILE_SHARE_ID = "profileShareId"
        private const val PERCENT_COMPLETE = "percentComplete"
        private const val IS_PROMOTED = "isPromoted"
        private const val ALREADY_APPLIED = "alreadyApplied"
        private const val JOB_DETAIL = "jobDetail"
    }
}

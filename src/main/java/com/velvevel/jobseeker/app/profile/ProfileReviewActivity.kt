/*
 * Shows the signed-in job seeker's profile as a stack of module fragments, in one of two modes:
 * plain profile viewing, or a review-and-submit step for a job posting that a posting ID in the
 * launch extras turns on. onCreate settles the mode from saved state or extras, then either
 * renders the module list passed in or fetches it, and renderProfileModules places one fragment
 * per module. While resumed, the activity listens on ModuleCoordinator streams and opens the
 * matching edit screen for each request. onActivityResult passes edit results back to
 * ModuleCoordinator as add, reload or delete calls.
 */
package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.PhotoActivity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity
import com.velvevel.jobseeker.app.profile.error.UnknownModuleFragment
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity
import com.velvevel.jobseeker.app.profile.traitify.results.TraitifyResultActivity
import com.velvevel.jobseeker.exceptions.NetworkException
import com.velvevel.jobseeker.exceptions.NotFoundException
import com.velvevel.jobseeker.exceptions.RestException
import com.velvevel.jobseeker.exceptions.UnauthorizedException
import com.velvevel.jobseeker.exceptions.ValidationException
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleCollectionModel
import com.velvevel.jobseeker.models.jobseeker.ProfileModuleDetailModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareModel
import com.velvevel.jobseeker.models.jobseeker.ProfileShareStatus
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.utilities.BlurTransformation
import com.velvevel.jobseeker.utilities.StringUtilities
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import timber.log.Timber

/**
 * Mode and identifier fields are restored from the saved Bundle first and from launch extras
 * second, and onSaveInstanceState writes them back under the same companion keys.
 */
class ProfileReviewActivity : BaseProfileActivity() {
    private var parentSessionEventId: String? = null
    private var sessionEventId: String? = null
    /**
     * True only in apply mode, that is, when the launch extras or saved state carried a posting
     * ID. It decides the title, the submit button, the menu, image blurring and whether
     * qualification questions are shown.
     */
    private var showContinueButton: Boolean = false
    private var contextBannerString: String? = null
    private var postingId: String? = null
    private var profileShareId: String? = null
    /**
     * Null until it is restored, passed in, or fetched by loadProfileModules. In profile mode, a
     * non-null list after recreation means onCreate skips the fetch.
     */
    private var modulesList: ArrayList<ProfileModuleDetailModel>? = null
    private var unknownModuleFragmentVisible: Boolean = false
    /**
     * Holds the stream subscriptions made in onResume. onPause clears them, so module streams only
     * reach this activity while it is in the foreground.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    internal var sourceTrigger = ""

    /**
     * Subscriptions are made here and not in onCreate because onPause clears them. Each return to
     * the foreground must subscribe again.
     */
    override fun onResume() {
        super.onResume()

        // Each edit request from a module fragment goes to onModuleEditRequested on the main
        // thread.
        subscriptions.add(ModuleCoordinator.moduleEditStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<ProfileBundleModel> { this.onModuleEditRequested(it) }))

        // Opens the Traitify result screen with ASSESSMENT as request code. Its result comes back
        // through onActivityResult as an update request.
        subscriptions.add(ModuleCoordinator.viewTraitifyResultStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { assessmentModel ->
                    val intent = Intent(applicationContext, TraitifyResultActivity::class.java)
                    intent.putExtra("model", assessmentModel)
                    startActivityForResult(intent, ASSESSMENT)
                }))

        // An empty or null URL leaves the header image as it is. In profile mode the image is
        // blurred behind the header. In apply mode the image view is hidden.
        subscriptions.add(ModuleCoordinator.profileImageLoadStream()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { url ->
                    if (!StringUtilities.isNullOrEmpty(url)) {
                        val imageView = findViewById<View>(R.id.cardboard_image) as ImageView

                        if (!showContinueButton) {
                            Picasso.get()
                                    .load(url)
                                    .transform(BlurTransformation(this@ProfileReviewActivity))
                                    .into(imageView)
                        } else {
                            imageView.visibility = View.GONE
                        }
                    }
                }))

        // Only a non-empty collection of required PactSafe items opens PactSafeActivity, passing
        // "session resume" and the collection.
        subscriptions.add(Services.pactSafeService
                .pactSafeRequiredCollectionStream()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isNotEmpty() }
                .subscribe(Consumer{
                    PactSafeActivity.start(this, "session resume", it)
                })
        )
    }

    override fun onPause() {
        super.onPause()

        // clear() keeps the CompositeDisposable usable, so the next onResume can add to it again.
        subscriptions.clear()
    }

    /**
     * Request codes are checked before the result code. Authentication and assessment results are
     * therefore handled whatever their result code, and every other request, including the
     * module-type codes from onModuleEditRequested, goes through the RESULT_OK branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE) {
            // After authentication, a logged-in seeker gets this screen relaunched with its
            // original intent. In every case this instance then finishes.
            if (Services.jobSeekerService.seeker != null && Services.jobSeekerService.isLoggedIn) {
                startActivity(intent)
            }

            finish()
        } else if (requestCode == ASSESSMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The assessment screen returns its bundle under BaseModuleFragment.MODEL. It is
                // marked as an update and sent through the normal edit flow.
                val model = data.getSerializableExtra(BaseModuleFragment.MODEL) as ProfileBundleModel
                model.action = ProfileBundleModel.ACTION_UPDATE
                onModuleEditRequested(model)
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val profileBundleModel = data.getSerializableExtra(BaseModuleFragment.MODEL) as ProfileBundleModel
                // The returned bundle's action picks the ModuleCoordinator call that updates the
                // shown modules. An unknown action is only logged.
                when (profileBundleModel.action) {
                    ProfileBundleModel.ACTION_ADD -> ModuleCoordinator.addModule(profileBundleModel)
                    ProfileBundleModel.ACTION_UPDATE -> ModuleCoordinator.reloadModule(profileBundleModel)
                    ProfileBundleModel.ACTION_DELETE -> ModuleCoordinator.deleteModule(profileBundleModel)
                    else -> Timber.d(Exception("Unhandled profile bundle model action in activity result: " + profileBundleModel.action))
                }
            }
        } else {
            Timber.d(Exception("Unhandled activity result: $resultCode request: $requestCode"))
        }
        // super runs last so that fragments still receive results the branches above did not use.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over the intent, so a recreated activity keeps the mode it
        // had rather than reading its extras again.
        if (savedInstanceState != null) {
            showContinueButton = savedInstanceState.getBoolean(SHOW_CONTINUE_BUTTON)
            contextBannerString = savedInstanceState.getString(CONTEXT_BANNER_STRING)
            postingId = savedInstanceState.getString(POSTING_ID)
            profileShareId = savedInstanceState.getString(PROFILE_SHARE_ID)
            unknownModuleFragmentVisible = savedInstanceState.getBoolean(UNKNOWN_MODULE_FRAGMENT_VISIBLE)
            modulesList = savedInstanceState.getSerializable(MODULES_LIST) as ArrayList<ProfileModuleDetailModel>?
            sourceTrigger = savedInstanceState.getString("key_source_trigger") ?: ""
            parentSessionEventId = savedInstanceState.getString(PARENT_SESSION_EVENT_ID)
            sessionEventId = savedInstanceState.getString(SESSION_EVENT_ID)
        } else if (intent != null) {
            if (intent.extras != null) {
                val extras = intent.extras
                // Only a posting ID switches on apply mode. Extras without one are ignored and the
                // activity stays in profile mode.
                if (extras!!.getString(POSTING_ID) != null) {
                    showContinueButton = true
                    contextBannerString = extras.getString(CONTEXT_BANNER_STRING)
                    modulesList = extras.getSerializable(MODULES_LIST) as ArrayList<ProfileModuleDetailModel>?
                    postingId = extras.getString(POSTING_ID)
                    profileShareId = extras.getString(PROFILE_SHARE_ID)
                    unknownModuleFragmentVisible = extras.getBoolean(UNKNOWN_MODULE_FRAGMENT_VISIBLE)
                    parentSessionEventId = extras.getString(PARENT_SESSION_EVENT_ID)
                    sessionEventId = UUID.randomUUID().toString()
                    sourceTrigger = extras.getString("key_source_trigger") ?: ""
                }
            }
        }
        // A fresh session event ID is generated on each logged-in creation, replacing any value
        // restored or set from extras above.
        if (Services.jobSeekerService.seeker != null && Services.jobSeekerService.isLoggedIn) {
            sessionEventId = UUID.randomUUID().toString()

            if (showContinueButton) {
                setActionBarTitle(getString(R.string.review_and_submit))
                setActionBarBackEnabled(false)

                val submitButton = findViewById<View>(R.id.submit_button) as Button
                submitButton.visibility = View.VISIBLE

                submitButton.setOnClickListener {
                    // Requires profileShareId to be non-null, which in apply mode comes from the
                    // launch extras or saved state.
                    Services.profileService.completeProfileShare(applicationContext, profileShareId!!, object : ICallback<ProfileShareModel> {
                        override fun success(profileShareModel: ProfileShareModel?) {
                            if (profileShareModel != null) {
                                // The completion event gets its own new ID, separate from
                                // sessionEventId, and names the parent session from the extras.
                                val profileShareEventId = UUID.randomUUID().toString()
                                EventService.fireProfileShareCompleteEvent(applicationContext, profileShareId, postingId, parentSessionEventId, profileShareEventId)

                                val afterApplyIntent = Intent(applicationContext, AfterApplyActivity::class.java)

                                // CLEAR_TOP lets an instance of AfterApplyActivity already on the
                                // back stack be brought forward, with the activities above it
                                // closed.
                                afterApplyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                afterApplyIntent.putExtra(POSTING_ID, postingId)

                                // A share that comes back as SUBMITTED makes the next screen show
                                // the already-applied state.
                                if (profileShareModel.status == ProfileShareStatus.SUBMITTED) {
                                    afterApplyIntent.putExtra(AfterApplyActivity.ALREADY_APPLIED, true)
                                }

                                afterApplyIntent.putExtra("key_source_trigger", sourceTrigger)
                                afterApplyIntent.putExtra("is_native_oneclick", true)

                                startActivity(afterApplyIntent)
                                finish()
                            }
                        }

                        // Every error branch shows a message. Only validation errors leave the
                        // screen open, so the seeker can complete the modules that were named and
                        // submit again.
                        override fun failure(exception: Exception) {
                            if (exception != null) {
                                val restException = exception as RestException?

                                if (exception is UnauthorizedException) {
                                    val intent = Intent(this@ProfileReviewActivity, AuthenticationSelectionActivity::class.java)
                                    startActivityForResult(intent, AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE)
                                } else if (exception is NetworkException) {
                                    Toast.makeText(this@ProfileReviewActivity, getString(R.string.lost_internet_message), Toast.LENGTH_LONG).show()
                                    finish()
                                } else if (restException is NotFoundException) {
                                    Toast.makeText(this@ProfileReviewActivity, R.string.this_is_embarrassing_were_unable_to_load_the_application, Toast.LENGTH_LONG).show()

                                    finish()
                                } else if (restException is ValidationException) {
                                    // Validation messages are joined into one phrase for the
                                    // toast. For example, messages "Work History" and "Education"
                                    // become "Work History, Education".
                                    val messages = restException.messages
                                    if (!messages.isEmpty()) {
                                        val errorModule = TextUtils.join(", ", messages)
                                        if (errorModule.isNotEmpty()) {
                                            Toast.makeText(this@ProfileReviewActivity, getString(R.string.you_must_complete_before_you_can_submit, errorModule), Toast.LENGTH_LONG).show()
                                        } else {
                                            Toast.makeText(this@ProfileReviewActivity, getString(R.string.unfortunately_the_version_of_the_app_youre_using), Toast.LENGTH_LONG).show()
                                        }
                                    } else {
                                        Toast.makeText(this@ProfileReviewActivity, R.string.this_is_embarrassing_were_unable_to_submit_your_application, Toast.LENGTH_LONG).show()
                                    }
                                } else {
                                    Toast.makeText(this@ProfileReviewActivity, R.string.this_is_embarrassing_were_unable_to_submit_your_application, Toast.LENGTH_LONG).show()
                                    finish()
                                }
                            }
                        }
                    })
                }

                // Modules are placed only on a first creation in apply mode. After recreation this
                // method does not add them again.
                if (savedInstanceState == null) {
                    loadApplyProfileModules()
                }

                val profileProgress = findViewById<View>(R.id.profile_progress) as ProgressBar
                profileProgress.visibility = View.VISIBLE
                // In apply mode the progress bar is shown full, at 100.
                profileProgress.progress = 100

                val profileBannerTextView = findViewById<View>(R.id.profile_banner) as TextView
                // Shows the banner text passed with the posting. If the extras had none, the text
                // is null.
                profileBannerTextView.text = contextBannerString

            } else {
                // Profile mode fetches modules only when nothing was restored. The fetch renders
                // when it succeeds.
                if (modulesList == null) {
                    loadProfileModules()
                }
                setActionBarBackEnabled(true)

                val profileBannerTextView = findViewById<View>(R.id.profile_banner) as TextView
                profileBannerTextView.visibility = View.GONE

                val submitButton = findViewById<View>(R.id.submit_button) as Button
                submitButton.visibility = View.GONE
            }
        } else {
            // A seeker who is not logged in gets the authentication screen through the base
            // activity, and nothing else is set up here.
            startAuthenticationActivity(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The settings menu appears only in profile mode. Apply mode also turns off the back
        // arrow.
        if (!showContinueButton) {
            menuInflater.inflate(R.menu.menu_profile_review, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home arrow closes this screen. It is only enabled in profile mode.
                finish()
                true
            }

            R.id.menu_settings -> {
                val settingsIntent = Intent(this, AccountSettingsActivity::class.java)
                startActivity(settingsIntent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The keys match the ones onCreate reads from saved state. The module list is stored only when
     * present, so a missing key restores it as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(CONTEXT_BANNER_STRING, contextBannerString)
        outState.putString(PARENT_SESSION_EVENT_ID, parentSessionEventId)
        outState.putString(POSTING_ID, postingId)
        outState.putString(PROFILE_SHARE_ID, profileShareId)
        outState.putString(SESSION_EVENT_ID, sessionEventId)
        outState.putBoolean(SHOW_CONTINUE_BUTTON, showContinueButton)
        outState.putBoolean(UNKNOWN_MODULE_FRAGMENT_VISIBLE, unknownModuleFragmentVisible)

        if (modulesList != null) {
            // The list is stored as a Serializable ArrayList, which matches the cast onCreate uses
            // when it reads it back.
            outState.putSerializable(MODULES_LIST, modulesList)
        }
        outState.putString("key_source_trigger", sourceTrigger)
        super.onSaveInstanceState(outState)
    }

    /**
     * Apply mode renders the module list that came with the intent, with no network fetch. Passing
     * false keeps the review-and-submit title.
     */
    private fun loadApplyProfileModules() {
        renderProfileModules(false)
    }

    /**
     * Fetches the seeker's modules and renders them with the profile title.
     */
    private fun loadProfileModules() {
        val profileService = Services.profileService

        profileService.getProfileModules(applicationContext, object : ICallback<ProfileModuleCollectionModel> {
            override fun success(profileModuleCollectionModel: ProfileModuleCollectionModel?) {
                if (profileModuleCollectionModel != null) {
                    // The service's list is cast to the ArrayList type that onSaveInstanceState
                    // stores.
                    modulesList = profileModuleCollectionModel.list as ArrayList<ProfileModuleDetailModel>

                    renderProfileModules(true)
                }
            }

            // Unauthorized starts sign-in. Network and other errors show a toast and close the
            // screen, since there is no profile to show.
            override fun failure(exception: Exception) {
                if (exception != null) {
                    if (exception is UnauthorizedException) {
                        val intent = Intent(this@ProfileReviewActivity, AuthenticationSelectionActivity::class.java)
                        startActivityForResult(intent, AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE)
                    } else if (exception is NetworkException) {
                        Toast.makeText(this@ProfileReviewActivity, getString(R.string.lost_internet_message), Toast.LENGTH_LONG).show()

                        finish()
                    } else {
                        Toast.makeText(this@ProfileReviewActivity, R.string.this_is_embarrassing_were_unable_to_load_the_application, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Builds all module fragments in one transaction. A null list still fires the review event and
     * commits an empty transaction.
     */
    private fun renderProfileModules(fromProfile: Boolean) {
        if (fromProfile) {
            setActionBarTitle(getString(R.string.profile))
        }
        // The review event fires on each render, with the share, the posting, the module list and
        // both session IDs.
        EventService.fireProfileReviewEvent(this, profileShareId, postingId, modulesList, parentSessionEventId, sessionEventId)

        val cardboardLayout = findViewById<View>(R.id.cardboard_layout) as LinearLayout
        val reviewLayout = findViewById<View>(R.id.profile_review_layout) as LinearLayout
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Positions start at 1 and go up for every module, including skipped ones, so fragment
        // tags can have gaps. For example, the modules PROFILE_IMAGE, an unknown type and another
        // type give tag "f1" in the header, nothing for 2, and "f3" in the review list.
        var position = 1

        if(modulesList != null) {
            for (model: ProfileModuleDetailModel in modulesList!!) {
                val bundleModel = ProfileBundleModel(null, model.moduleType,
                    position, profileShareId, postingId, position, sessionEventId)
                // The factory picks the fragment class from the bundle and the mode. Fragments it
                // returns as UnknownModuleFragment are dropped below.
                val fragment = ProfileModuleFragmentFactory.getViewInstance(bundleModel,
                    showContinueButton)

                // module types 1 and 2 go into the cardboard header
                if(model.moduleType == ProfileModuleType.PROFILE_IMAGE || model.moduleType == ProfileModuleType.BASIC_INFORMATION) {
                    fragmentTransaction.add(cardboardLayout.id, fragment, "f${position}")
                } else if(fragment is UnknownModuleFragment) {
                    // do not add.
                } else if(model.moduleType == ProfileModuleType.QUALIFICATION_QUESTIONS) {
                    if(showContinueButton) {
                        fragmentTransaction.add(reviewLayout.id, fragment, "f${position}")
                    }
                } else {
                    fragmentTransaction.add(reviewLayout.id, fragment, "f${position}")
                }

                position++
            }
        }

        // Fetch callbacks can arrive late. The commit is skipped once the activity is finishing or
        // destroyed, and it allows state loss in case state was already saved.
        if(!isFinishing && !isDestroyed)
            fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Profile-image edits open PhotoActivity, and all other module types open ProfileEditActivity.
     * The bundle goes under BaseModuleFragment.MODEL either way.
     */
    private fun onModuleEditRequested(profileBundleModel: ProfileBundleModel?) {
        if (profileBundleModel != null) {
            var activityIntent: Intent? = null

            when (profileBundleModel.moduleType) {
                ProfileModuleType.PROFILE_IMAGE -> activityIntent = Intent(applicationContext, PhotoActivity::class.java)
                ProfileModuleType.TRAITIFY -> activityIntent = Intent(applicationContext, ProfileEditActivity::class.java)
                else -> activityIntent = Intent(applicationContext, ProfileEditActivity::class.java)
            }

            activityIntent!!.putExtra(BaseModuleFragment.MODEL, profileBundleModel)

            // The module type doubles as the request code. The result therefore reaches the
            // RESULT_OK branch of onActivityResult, unless the type equals ASSESSMENT or the
            // authentication request code.
            startActivityForResult(activityIntent, profileBundleModel.moduleType)
        }
    }

    /**
     * The base activity inflates this layout. It holds the header, review container, banner,
     * progress bar and submit button used above.
     */
    override fun getContentView(): Int {
        return R.layout.activity_profile_review
    }

    /**
     * Bundle keys shared by saved state and launch extras. POSTING_ID is internal so that other
     * classes in the module can put it in the intents they send.
     */
    companion object {
        private val CONTEXT_BANNER_STRING = "contextBannerString"
        private val MODULES_LIST = "modulesList"
        private val SHOW_CONTINUE_BUTTON = "showContinueButton"
        internal val POSTING_ID = "postingId"
        private val PROFILE_SHARE_ID = "profileShareId"
        private val UNKNOWN_MODULE_FRAGMENT_VISIBLE = "unknownModuleFragmentVisible"
        private val SESSION_EVENT_ID = "sessionEventId"
        private val PARENT_SESSION_EVENT_ID = "parentSessionEventId"

        /**
         * Request code for the Traitify result screen. onActivityResult checks it before the
         * general RESULT_OK branch.
         */
        private val ASSESSMENT = 110
    }
}

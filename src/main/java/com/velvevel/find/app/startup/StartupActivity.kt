/*
 * Runs the launch screen: it shows a loading fragment, refreshes location when permitted, then
 * waits for remote settings to settle before deciding where startup goes. A Loaded result compares
 * the installed version with the remote hard and soft thresholds, and then either swaps in an
 * update fragment or moves on. An error or a timeout moves on at once. Moving on from the settings
 * check passes through backgroundTaskComplete, whose main-thread subscriber calls handleIntent to
 * open the next screen and finish this one; onNewIntent calls handleIntent directly.
 */
package com.velvevel.find.app.startup

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velvevel.Services
import com.velvevel.find.app.startup.forceupdate.ForceUpdateCoordinator
import com.velvevel.find.app.startup.forceupdate.ForceUpdateFragment
import com.velvevel.find.app.startup.forceupdate.ForceUpdateRequirement
import com.velvevel.find.di.components.DaggerStartupComponent
import com.velvevel.find.di.components.StartupComponent
import com.velvevel.find.util.getApp
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.SearchIntentHelper
import com.velvevel.jobseeker.app.launch.IntentActivity
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.location.LocationInteractor
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.remoteconfig.SettingsResult
import com.coreyhorn.mvpiframework.disposeWith
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * These are setting keys looked up in RemoteConfig.settings. This activity reads the two version
 * thresholds, their titles and messages, and the upgrade URL.
 */
const val FORCE_UPDATE_HARDVERSION_MESSAGE = "a_hardVersion_message"
const val FORCE_UPDATE_HARDVERSION_TITLE = "a_hardVersion_title"
const val FORCE_UPDATE_MESSAGE = "force_update_message"
const val FORCE_UPDATE_REQUIREMENT = "force_update_requirement"
const val FORCE_UPDATE_SOFTVERSION_MESSAGE = "a_softVersion_message"
const val FORCE_UPDATE_SOFTVERSION_TITLE = "a_softVersion_title"
const val FORCE_UPDATE_TITLE = "force_update_title"
const val FORCE_UPDATE_URL = "a_upgrade_url"
const val FORCE_UPGRADE_HARD_VERSION = "a_forceUpgrade_hardVersion"
const val FORCE_UPGRADE_SOFT_VERSION = "a_forceUpgrade_softVersion"
/**
 * After 10000 ms (10 s) with no settled result, the settings wait fails and becomes an Error
 * result, so startup continues without a version check.
 */
const val REMOTE_FETCH_TIMEOUT_MS = 10000L

class StartupActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Carries the single go-ahead signal. As a PublishSubject it keeps nothing for later
     * subscribers, so it must be subscribed before any code that can emit.
     */
    private val backgroundTaskComplete = PublishSubject.create<Boolean>()

    /**
     * Built from the application's component on first use, which is the inject call in onCreate.
     */
    val component: StartupComponent by lazy {
        DaggerStartupComponent.builder()
                .appComponent(getApp().component)
                .build()
    }

    @Inject
    lateinit var locationInteractor: LocationInteractor

    companion object {
        val TAG: String = StartupActivity::class.java.simpleName
        const val INITIAL_DELAY = 0L

        const val SHOW_CIRCULAR_REVEAL = "SHOW_CIRCULAR_REVEAL"
        const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
        const val START_RADIUS = "START_RADIUS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_startup)

        // On recreation the fragment manager restores the previous fragment, so the loading
        // fragment is added only on a fresh start; otherwise there would be two.
        if (savedInstanceState == null) {
            val loadingFragment = LoadingFragment()

            val mFragmentTransaction = supportFragmentManager.beginTransaction()
            mFragmentTransaction.add(R.id.fragmentContainer, loadingFragment)
            mFragmentTransaction.commit()
        }

        component.inject(this)

        if (locationInteractor.checkLocationPermission()) {
            locationInteractor.refreshFromLocationServices(false)
            Timber.d("Location refresh run without force")
        }

        // Must come before the settings load below, or a go-ahead emitted before this subscription
        // would be missed.
        subscribeToBackgroundTaskComplete()

        // Wait for the remote settings to settle; a timeout or failure ends up as an error result
        RemoteConfig.settings
                .settingsResult
                .filter { !(it is SettingsResult.Idle || it is SettingsResult.InFlight) }
                .timeout(REMOTE_FETCH_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .onErrorReturn { SettingsResult.Error(it) }
                .first(SettingsResult.Error(null))
                .subscribe({ settingsResult ->
                    when (settingsResult) {
                        // Only a Loaded result checks versions. evaluateForceUpgradeNecessity then
                        // either shows the update fragment or sends the go-ahead itself.
                        SettingsResult.Loaded -> {
                            evaluateForceUpgradeNecessity()
                        }
                        is SettingsResult.Error -> {
                            backgroundTaskComplete.onNext(true)
                        }
                        else -> {}
                    }
                }, { _ ->
                    backgroundTaskComplete.onNext(true)
                }).disposeWith(disposables)

        // The fetch starts only after the listener above is in place. If the settings stream
        // completes with no settled value, first supplies Error(null), which also continues
        // startup.
        RemoteConfig.settings.load()
    }

    /**
     * The hard check runs first, so it wins when both thresholds are above the installed version.
     * A version that Version rejects, such as a missing or malformed setting, forces nothing.
     */
    fun evaluateForceUpgradeNecessity() {
        val hardVersion = RemoteConfig.settings.getString(FORCE_UPGRADE_HARD_VERSION)
        val softVersion = RemoteConfig.settings.getString(FORCE_UPGRADE_SOFT_VERSION)

        // With a hard setting of "6.6", an installed 6.5.9 is compared as 6.5.9 < 6.6.0, giving
        // HardForce.
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName
        when {
            // runCatching turns any throw into false. Version rejects a null or malformed string,
            // and compareTo throws on a part too large for Int, so such a threshold forces
            // nothing.
            runCatching { Version(currentVersion) < Version(hardVersion) }.getOrDefault(false) -> {
                continueToForceUpdateFragment(ForceUpdateRequirement.HardForce())
            }
            // This is reached only when the hard check is false. For example, installed 6.6.0 with
            // hard 6.6 and soft 6.7 yields SoftForce.
            runCatching { Version(currentVersion) < Version(softVersion) }.getOrDefault(false) -> {
                continueToForceUpdateFragment(ForceUpdateRequirement.SoftForce())
            }
            else -> {
                backgroundTaskComplete.onNext(true)
            }
        }
    }

    /**
     * Neither branch sends the go-ahead, so handleIntent is not reached on this path. None gets an
     * empty title and message, and every requirement gets the same upgrade URL.
     */
    fun continueToForceUpdateFragment(forceUpdateRequirement: ForceUpdateRequirement) {
        val title = when (forceUpdateRequirement) {
            is ForceUpdateRequirement.HardForce -> RemoteConfig.settings.getString(FORCE_UPDATE_HARDVERSION_TITLE)
            is ForceUpdateRequirement.SoftForce -> RemoteConfig.settings.getString(FORCE_UPDATE_SOFTVERSION_TITLE)
            is ForceUpdateRequirement.None -> ""
        }
        val message = when (forceUpdateRequirement) {
            is ForceUpdateRequirement.HardForce -> RemoteConfig.settings.getString(FORCE_UPDATE_HARDVERSION_MESSAGE)
            is ForceUpdateRequirement.SoftForce -> RemoteConfig.settings.getString(FORCE_UPDATE_SOFTVERSION_MESSAGE)
            is ForceUpdateRequirement.None -> ""
        }
        val url = RemoteConfig.settings.getString(FORCE_UPDATE_URL)

        val fragment = ForceUpdateFragment.newInstance(forceUpdateRequirement, url, title, message)

        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragmentTransaction.replace(R.id.fragmentContainer, fragment)
        mFragmentTransaction.addToBackStack(null)
        // The settings result can arrive after the activity has saved its state, where a plain
        // commit would throw IllegalStateException; this commit accepts losing the transaction
        // instead.
        mFragmentTransaction.commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        EventService.fireActivityPauseEvent()
    }

    override fun onResume() {
        super.onResume()
        EventService.fireActivityResumeEvent(this)
    }

    override fun onDestroy() {
        ForceUpdateCoordinator.activityDestroyed()
        // Ending both subscriptions stops a late settings result or go-ahead from running
        // handleIntent on a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent, so the new one replaces it first.
        setIntent(intent)
        handleIntent()
    }

    private fun evaluateTOS() {
        val jobSeekerService = Services.jobSeekerService
        val jobSeeker = jobSeekerService.getCachedJobSeeker(this)
        if (jobSeeker != null) {
            val pactSafeService = Services.pactSafeService
            pactSafeService.pactSafeRequiredCollection
        }
    }

    fun handleIntent() {

        evaluateTOS()
        // A non-empty cmd extra sends the launch to IntentActivity. All of this intent's extras,
        // plus the trigger source, go with it.
        val cmd = intent.getStringExtra("cmd")
        if (cmd != null && cmd.isNotEmpty()) {
            intent.putExtra("key_source_trigger", "PUSH_NOTIFICATION")
            val commandIntent = Intent(this, IntentActivity::class.java).putExtras(intent)
            startActivity(commandIntent)
        } else {
            val startIntent = SearchIntentHelper().getSearchIntent(this)
            startActivity(startIntent)
        }

        finish()
        // This override must follow finish to apply to this activity's exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    private fun subscribeToBackgroundTaskComplete() {
        // The go-ahead can arrive off the main thread, because RxJava's timeout runs on its
        // computation scheduler. Handling therefore moves to the main thread, and an error is
        // logged and still leads to handleIntent.
        backgroundTaskComplete.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleIntent() }, {
                    Timber.e(it)
                    handleIntent()
                }).disposeWith(disposables)
    }

}

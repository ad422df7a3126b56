/*
 * Sets up the app process at launch. onCreate initializes maps, Firebase, remote config, the
 * Signals device and time-zone data, and the shared Services in a fixed order. It then injects the
 * Dagger graph, plants Firebase crash reporting for Timber, and registers a process-lifecycle
 * observer. The Dagger component is built lazily on first access, which in onCreate happens at
 * inject, after the Services calls above it. A background subscription to the profile module event
 * stream turns module start and complete events into analytics calls on EventService, and its
 * Disposable is kept in a shared CompositeDisposable.
 */
package com.velvevel.find

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.velvevel.Services
import com.velvevel.di.modules.AppModule
import com.velvevel.di.modules.NetworkModule
import com.velvevel.di.modules.SettingsModule
import com.velvevel.find.app.FindAppObserver
import com.velvevel.find.app.messaging.NotificationHelper
import com.velvevel.find.di.components.AppComponent
import com.velvevel.find.di.components.DaggerAppComponent
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.profile.EVENT_COMPLETE
import com.velvevel.jobseeker.app.profile.EVENT_START
import com.velvevel.jobseeker.app.profile.ModuleCoordinator
import com.velvevel.jobseeker.app.profile.ProfileModuleType
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.jobseeker.utilities.Device
import com.velvevel.location.di.modules.LocationModule
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.util.timber.FirebaseReportingTree

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.logging.HttpLoggingInterceptor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import timber.log.Timber

class FindApp : Application() {

    /**
     * Built once, on first read, with fixed module arguments; building it also records device info
     * in Signals, which onCreate sets again directly.
     */
    val component: AppComponent by lazy {
        Signals.setDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT)
        DaggerAppComponent
                .builder()
                .appModule(AppModule(this, false))
                .locationModule(LocationModule())
                .settingsModule(SettingsModule(R.xml.remote_config_defaults, 86400L))
                .networkModule(NetworkModule(null, HttpLoggingInterceptor.Level.NONE, RemoteConfig.MPI_ID, RemoteConfig.MPI_KEY, RemoteConfig.MPI_URL))
                .build()
    }

    /**
     * Assigned in onCreate when the observer is registered; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appObserver: FindAppObserver

    /**
     * Created on first use, which in onCreate is the marketing channel call.
     */
    private val notificationHelper by lazy {
        NotificationHelper(this)
    }

    private val subscriptions = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        try {
            // One-time startup step: deletes ZoomTables.data from the app's files directory, then
            // stores the "fixed" flag in a private preferences file so later launches skip the
            // deletion. Any exception is swallowed so startup goes on.
            with(getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)) {
                if (!contains("fixed")) {
                    File(filesDir, "ZoomTables.data").delete()
                    edit().putBoolean("fixed", true).apply()
                }
            }
        } catch (ignore: Exception) {
        }

        MapsInitializer.initialize(applicationContext)

        // fromResource returns null when the Firebase values are missing from resources, and in
        // that case initializeApp is not called here.
        FirebaseOptions.fromResource(this)?.let {
            FirebaseApp.initializeApp(this, it)
        }

        RemoteConfig.instantiateSettings()

        // signals
        Signals.initialize(this)
        // Formats the current time with the "ZZZZZ" pattern, so only the device's default time
        // zone offset is sent to Signals.
        Signals.setTimezone(SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis()))
        Signals.setDeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT)

        Services.instantiateDefaultSharedPreferences(applicationContext)
        Services.instantiateEventHandler(this)
        Services.instantiateSearchAppIndexer(this)
        Services.instantiateFirebaseService(this)
        // Seeds the permission state with whether fine location is granted at launch.
        Services.locationPermissionService.refreshPermissionState(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        Services.sessionService.instantiateSessionService(this)

        Timber.plant(FirebaseReportingTree())

        component.inject(this)

        Services.jobSeekerService.getCachedJobSeeker(applicationContext)
        subscribeToProfileModuleEvents()

        Device.initialize(this)

        //adobe touch point
        adobe()

        notificationHelper.createMarketingChannel()

        ProcessLifecycleOwner.get().lifecycle.addObserver(FindAppObserver(this).also { appObserver = it })
        Signals.setAppInstanceId(FirebaseInstanceId.getInstance().id)
    }

    private fun adobe() {
        EventService.setAdobeContext(this)
    }

    private fun subscribeToProfileModuleEvents() {
        val disposable = ModuleCoordinator
                .moduleEventStream()
                .subscribeOn(Schedulers.computation())
                .subscribe { model ->
                    val eventId = model.sessionEventId ?: UUID.randomUUID().toString()
                    val bundle: ProfileBundleModel = model.bundle
                    // Only EVENT_START and EVENT_COMPLETE are handled. Any other value is ignored.
                    when (model.eventType) {
                        // module start
                        EVENT_START -> {
                            // The bundle position is sent under the key "42" alongside the Adobe
                            // page name for the module type.
                            val parameters = hashMapOf<String, Any?>().apply {
                                put("42", bundle.position)
                            }
                            EventService.trackAdobeAppState(ProfileModuleType.getOmniturePageName(bundle.moduleType), parameters)
                            EventService.fireProfileModuleStartEvent(applicationContext, bundle.profileShareId, bundle.postingId, bundle.moduleType, bundle.position, bundle.parentSessionEventId, eventId)
                        }
                        // module complete
                        EVENT_COMPLETE -> EventService.fireProfileModuleCompleteEvent(applicationContext, bundle.profileShareId, bundle.postingId, bundle.moduleType, bundle.position, bundle.parentSessionEventId, eventId)
                    }
                }

        subscriptions.add(disposable)
    }
}

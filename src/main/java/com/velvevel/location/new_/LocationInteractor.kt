/*
 * Turns Play services fused location into a stream of LocationInteractorResult values pushed
 * through one PublishSubject. startRequestingUpdates first emits the cached last location if there
 * is one; otherwise it checks location settings and either emits the location and registers for
 * periodic updates, or emits a resolvable or unresolvable error. The host must forward onPause,
 * onResume, onSaveInstanceState and restoreFromBundle. The requestingUpdates flag is shared by all
 * of these and by the async callbacks, and it stops duplicate registration.
 */
package com.velvevel.location.new_

import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.velvevel.Services
import com.velvevel.location.new_.LocationInteractorResult.LocationWrapper
import com.velvevel.location.new_.LocationInteractorResult.ResolvableError
import com.velvevel.location.new_.LocationInteractorResult.UnresolvableError
import com.velvevel.search.app.results.mvi.LocationPermissionState
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LocationInteractor(context: Context) {

    // ******************************************************
    // region companion object
    // ******************************************************

    companion object {
        private const val KEY_REQUESTING_UPDATES = "key_requesting_updates"
        private const val KEY_LAST_KNOWN_LOCATION = "key_current_location"

        private const val CODE_REQUEST_PERMISSIONS = 64999
        private const val CODE_REQUEST_CHECK_SETTINGS = 64998

        /**
         * The preferred update interval is 1000 × 10 = 10,000 ms.
         */
        private const val UPDATE_INTERVAL = 1000L * 10

        /**
         * Updates are never delivered more often than every 5,000 ms, even when other clients
         * receive fixes sooner.
         */
        private const val FASTEST_UPDATE_INTERVAL = 1000L * 5

    }

    // ******************************************************
    // endregion companion object
    // ******************************************************



    private val locationResultSubject = PublishSubject.create<LocationInteractorResult>()

    /**
     * The subject does not replay, so a subscriber sees only results emitted after it subscribes.
     */
    fun locationResults(): Observable<LocationInteractorResult> = locationResultSubject



    // ******************************************************
    // region Lifecycle
    // ******************************************************

    fun onPause() {
        // The flag is read before stopping because stopRequestingUpdates clears it. If updates
        // were running, resumeUpdates ends up true.
        val wasRequesting = requestingUpdates
        stopRequestingUpdates()
        resumeUpdates = wasRequesting
    }

    fun onResume() {
        // Updates restart only if they were running at pause time and location permission is still
        // granted.
        if (resumeUpdates && Services.locationPermissionService.getCurrentPermissionState() == LocationPermissionState.PermissionGranted)
            startRequestingUpdates()
    }

    fun onSaveInstanceState(savedInstanceState: Bundle) {
        with(savedInstanceState) {
            putBoolean(KEY_REQUESTING_UPDATES, requestingUpdates)
            putParcelable(KEY_LAST_KNOWN_LOCATION, lastKnownLocation)
        }
    }

    fun restoreFromBundle(bundle: Bundle) {
        // This sets the flag without registering a callback. Missing keys give false and null.
        requestingUpdates = bundle.getBoolean(KEY_REQUESTING_UPDATES)
        lastKnownLocation = bundle.getParcelable(KEY_LAST_KNOWN_LOCATION)
    }

    // ******************************************************
    // endregion Lifecycle
    // ******************************************************



    var lastKnownLocation: Location? = null

    /**
     * This becomes true as soon as a start is requested, before any async registration finishes.
     * Pending callbacks check it so they do not register after a stop.
     */
    private var requestingUpdates = false

    /**
     * This is written only by onPause and read only by onResume.
     */
    private var resumeUpdates = false

    /**
     * Provides access to the Fused Location Provider API.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Provides access to the Location Settings API.
     */
    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)

    // Stores parameters for requests to the FusedLocationProviderApi.
    private val locationRequest: LocationRequest

    // Stores the types of location services the client is interested in using. Used for checking
    // settings to determine if the device has optimal location settings.
    private val locationSettingsRequest: LocationSettingsRequest

    /**
     * Callback for Location events.
     */
    private val locationCallback: LocationCallback

    init {
        locationRequest = LocationRequest.create().apply {
            interval = UPDATE_INTERVAL
            fastestInterval = FASTEST_UPDATE_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest).setAlwaysShow(true)
        locationSettingsRequest = builder.build()

        locationCallback = object: LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                super.onLocationResult(result)
                // A null result stores null and emits a wrapper holding null.
                lastKnownLocation = result?.lastLocation
                locationResultSubject.onNext(LocationWrapper(lastKnownLocation))
            }
        }
    }

    fun startRequestingUpdates() {
        if (!requestingUpdates) {
            requestingUpdates = true
            // The cached fix is tried first, so a known location can be emitted without a settings
            // check.
            fusedLocationClient.lastLocation.addOnCompleteListener {
                // The settings check runs only when the task failed or no location is cached.
                if (!it.isSuccessful || it.result == null) {
                    settingsClient.checkLocationSettings(locationSettingsRequest)
                        .addOnSuccessListener {
                            // This listener is separate and asynchronous, so its emission may
                            // arrive before or after the first update callback.
                            fusedLocationClient.lastLocation.addOnSuccessListener {
                                locationResultSubject.onNext(LocationWrapper(it))
                            }
                            // The flag is checked again because stopRequestingUpdates may have run
                            // while these tasks were pending.
                            if (requestingUpdates) fusedLocationClient.requestLocationUpdates(
                                locationRequest, locationCallback, null
                            )
                        }
                        .addOnFailureListener { e ->
                            when ((e as? ApiException)?.statusCode) {
                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                                    // The exception is passed on so the subscriber can start the
                                    // system resolution flow.
                                    locationResultSubject.onNext(ResolvableError(e as ResolvableApiException))
                                }

                                else -> {
                                    locationResultSubject.onNext(UnresolvableError())
                                }
                            }
                        }

                } else {
                    // The cached fix is emitted at once, and periodic updates start only if no
                    // stop has happened meanwhile.
                    locationResultSubject.onNext(LocationWrapper(it.result))
                    if (requestingUpdates) fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback, null
                    )
                }
            }
        }
    }

    fun stopRequestingUpdates() {
        // A second call is a no-op, so onPause can call this whether or not updates are running.
        if (requestingUpdates) {
            requestingUpdates = false
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }


}

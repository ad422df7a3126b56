/*
 * Keeps the device location in a replaceable BehaviorSubject, seeded at construction from a
 * file-backed cache or a fixed fallback point, and refreshed from the fused location provider when
 * fine location permission is granted. A refresh first tries the provider's last known fix, then
 * checks location settings, then asks for one fresh update that is abandoned after thirty seconds.
 * Every accepted location goes through set(), which writes it to file before emitting it.
 * locationRequestState lets only one refresh chain run at a time, and each ending of that chain
 * sets it back to AVAILABLE. Failures are emitted as LocationException errors and the subject is
 * then swapped, so callers must call get() again to keep receiving updates.
 */
package com.velvevel.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.velvevel.jobseeker.models.jobs.map.LatLngModel
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.util.FileUtil
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import timber.log.Timber

/**
 * Milliseconds in one minute; isStale() also uses it for its thirty-minute window (30 × 60000 =
 * 1,800,000 ms).
 */
const val ONE_MIN: Long = 60000L
class LocationInteractor(private val context: Context,
                         private val fusedLocationProviderClient: FusedLocationProviderClient,
                         private val settingsClient: SettingsClient,
                         private val fileUtil: FileUtil) {

    /**
     * IN_FLIGHT while a refresh chain is running, so further refresh calls are ignored until one
     * of the completion paths sets it back to AVAILABLE.
     */
    private var locationRequestState = LocationRequestState.AVAILABLE

    /**
     * A var because setError() replaces a terminated subject with a fresh one; BehaviorSubject
     * replays the latest location to each new subscriber.
     */
    private var locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()

    /**
     * The request ends after one update or after thirty seconds, whichever comes first; the same
     * object is used for both the settings check and the update request.
     */
    private val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setExpirationDuration(LOCATION_UPDATE_TIMEOUT_MILLIS)
            .setNumUpdates(LOCATION_UPDATE_ATTEMPTS)

    /**
     * Built once from locationRequest and reused by every settings check.
     */
    private val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(false)
            .build()



    companion object {
        /**
         * Location TTL 30mins
         */
        const val LOCATION_TTL_MILLIS = 30L * ONE_MIN

        /**
         * Update timeout 30 seconds
         */
        private const val LOCATION_UPDATE_TIMEOUT_MILLIS = ONE_MIN / 2L

        /**
         * Max attempts to locate device's location; 1 means no retries will be attempted
         */
        private const val LOCATION_UPDATE_ATTEMPTS = 1

        /**
         * Fallback location in Oakland, California, used when no cached location can be loaded
         */
        val OAKLAND_OFFICE = Location("").apply {
            // Built with an empty provider, so isRelevant() is false for it and the constructor's
            // refresh is not skipped when this fallback is in use.
            latitude = 37.807135
            longitude = -122.2728055
        }!!

        // File key under which set() stores the last location and from which the constructor reads
        // it back.
        const val LAST_LOCATION = "lastLocation"
    }

    /**
     * Reads whichever subject is current, so after an error it returns the location that
     * setError() put back into the new subject.
     */
    val latestLocation: Location?
        get() = locationSubject.value

    init {
        // Any failure in reading, casting or converting the cached object falls back to
        // OAKLAND_OFFICE.
        val initialLocation: Location = try {
            fromLocationCache(fileUtil.readObjectFromFile(LAST_LOCATION) as LocationCache)
        } catch (e: Exception) {
            Timber.d(e, "Unable to load local location")
            OAKLAND_OFFICE
        }
        set(initialLocation)
        // set() above writes the cache again even when the value came from it, and the subject
        // replays that value to later subscribers; the permission check is needed because
        // refreshFromLocationServices() throws without permission.
        if (checkLocationPermission()) {
            refreshFromLocationServices()
        }
        Timber.d("Created LocationInteractor ${locationSubject.value}")
    }

    /**
     * Subscribe to location changes.
     * NOTE:
     * 1. Location is initially populated with the cached value or OAKLAND_OFFICE,
     * 2. subsequent location updates will be provided by the Location Services provider
     * 3. errors terminate the returned stream; later updates go to a new stream.
     */
    fun get(): Observable<Location> = locationSubject

    /**
     * Override location cache
     */
    @MainThread
    fun set(location: Location) {
        Timber.d("Updating $location")
        // Written before emitting, so the file holds the same value that subscribers receive next.
        fileUtil.writeObjectToFile(LAST_LOCATION, toLocationCache(location))
        locationSubject.onNext(location)
    }

    @MainThread
    fun refreshFromLocationServices(force: Boolean = false) {
        // Callers must check permission first; the constructor does so before calling.
        if (!checkLocationPermission()) throw SecurityException("Location permission not granted")
        val lastKnown = locationSubject.value

        // Skipped while a request is in flight, or when the current fix has a provider and is at
        // most thirty minutes old; force bypasses only the freshness test. Example: a cached fix
        // from ten minutes ago with a non-empty provider is skipped unless force is true.
        if (locationRequestState == LocationRequestState.AVAILABLE && (force || !lastKnown.isRelevant() || lastKnown.isStale())) {
            locationRequestState = LocationRequestState.IN_FLIGHT
            Timber.d("Requesting location from location services")
            // A failed task or a null result falls through to the settings check and then to a
            // live update request.
            fusedLocationProviderClient.lastLocation.addOnCompleteListener { lastLocationTask ->
                if (lastLocationTask.isSuccessful && lastLocationTask.result != null) {
                    Timber.d("Using lastLocation from location services.")
                    set(lastLocationTask.result!!)
                    Signals.setLocation(LatLngModel(lastLocationTask.result!!.latitude, lastLocationTask.result!!.longitude))
                    locationRequestState = LocationRequestState.AVAILABLE
                } else {
                    Timber.d("Checking location settings")
                    checkLocationSettings()
                }
            }
        }
    }

    /**
     * Only the fine location permission is checked.
     */
    fun checkLocationPermission(): Boolean = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun checkLocationSettings() {
        // A failed check emits CHECK_SETTINGS and frees the request state; a successful check goes
        // on to a live update.
        settingsClient.checkLocationSettings(locationSettingsRequest).addOnCompleteListener { locationSettingsTask ->

            if (locationSettingsTask.isSuccessful) {
                requestLocationUpdate()
            } else {
                Timber.d("Location is disabled.")
                setError(LocationException(LocationError.CHECK_SETTINGS))
                locationRequestState = LocationRequestState.AVAILABLE
            }
        }
    }

    private fun requestLocationUpdate() {
        Timber.d("Requesting a location update from location services")

        // Whichever of the callback, the registration-failure listener or the timeout runs first
        // sets this, and the others then do nothing.
        var completed = false
        // Ends the request without a fix, so the next refresh can proceed.
        fun notFound(message: String) {
            completed = true
            Timber.d(message)
            setError(LocationException(LocationError.NOT_FOUND))
            locationRequestState = LocationRequestState.AVAILABLE
        }
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Results that arrive after a timeout or a registration failure are ignored here.
                if (completed) return
                completed = true
                when {
                    locationResult != null && locationResult.lastLocation != null -> {
                        Signals.setLocation(LatLngModel(locationResult.lastLocation.latitude, locationResult.lastLocation.longitude))
                        set(locationResult.lastLocation)
                    }
                    else -> {
                        Timber.d("Failed to update location.")
                        this@LocationInteractor.setError(LocationException(LocationError.NOT_FOUND))
                    }
                }
                // Reset on both branches so that the next refresh can start.
                locationRequestState = LocationRequestState.AVAILABLE
            }
        }
        // This listener only reports whether the request was registered; location results arrive
        // through the callback.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, null).addOnCompleteListener { updateTask ->
            if (!updateTask.isSuccessful && !completed) {
                notFound("Failed to request location updates.")
            }
        }
        // The request expires silently when no fix arrives, so the state is released here.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!completed) {
                // Unregisters the callback so that it gets no fix after the timeout.
                fusedLocationProviderClient.removeLocationUpdates(callback)
                notFound("Location update timed out.")
            }
        }, LOCATION_UPDATE_TIMEOUT_MILLIS)
    }

    /**
     * Update the stream to include the throwable, but emit a new Subject so that any failed subscribers do not
     * disable further updates.
     */
    private fun setError(t: Throwable) {
        // Read before onError, because a terminated BehaviorSubject no longer reports a value.
        val lastKnown = locationSubject.value
        locationSubject.onError(t)
        // Subscribers of the old subject have received the error and stop; they must call get()
        // again to reach this new subject, which is seeded below with the last known location.
        locationSubject = BehaviorSubject.create()
        if (lastKnown != null) {
            locationSubject.onNext(lastKnown)
        }
    }

    /**
     * Serializable copy of the fields needed to rebuild a Location, since Location itself is not
     * Serializable; accuracy, altitude and other fields are not kept.
     */
    private data class LocationCache(val latitude: Double,
                                     val longitude: Double,
                                     val provider: String,
                                     val time: Long) : Serializable {
        companion object {
            private const val serialVersionUID = -7464379883726252L
        }
    }

    private enum class LocationRequestState {
        IN_FLIGHT,
        AVAILABLE
    }

    /**
     * Restores provider and time as well, so isRelevant() and isStale() judge a cached fix by its
     * original source and age.
     */
    private fun fromLocationCache(locationCache: LocationCache) : Location {
        val location = Location(locationCache.provider)
        location.latitude = locationCache.latitude
        location.longitude = locationCache.longitude
        location.time = locationCache.time
        return location
    }
    /**
     * A null provider is stored as an empty string, so the reloaded location counts as not
     * relevant and triggers a refresh.
     */
    private fun toLocationCache(location: Location) : LocationCache = LocationCache(location.latitude, location.longitude, location.provider.orEmpty(), location.time)
}

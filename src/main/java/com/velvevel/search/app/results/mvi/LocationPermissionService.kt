/*
 * Keeps the location permission state as an enum name in SharedPreferences and republishes its
 * changes. The constructor registers a listener, and any write to the permission key, whatever its
 * source, is read back and pushed through a subject. refreshPermissionState maps a platform grant
 * result onto the stored state and writes only when the state must move.
 */
package com.velvevel.search.app.results.mvi

import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class LocationPermissionService(private val sharedPreferences: SharedPreferences) {

    private val permissionChangesSubject = PublishSubject.create<LocationPermissionState>()


    /**
     * Held in a field because SharedPreferences keeps listeners only weakly, so an inline lambda
     * could be collected and stop firing.
     */
    private val permissionListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
        // filter out on permission state changes
        if (key == KEY_LOCATION_PERMISSION) {
            permissionChangesSubject.onNext(getCurrentState(sharedPreferences))
        }
    }


    init {
        sharedPreferences.registerOnSharedPreferenceChangeListener(permissionListener)
    }

    fun getCurrentPermissionState(): LocationPermissionState
        = getCurrentState(sharedPreferences)

    fun permissionChanges(): Observable<LocationPermissionState>
        = permissionChangesSubject.distinctUntilChanged()

    fun updateLocationPermissionState(locationPermissionState: LocationPermissionState) {
        sharedPreferences.edit().putString(KEY_LOCATION_PERMISSION, locationPermissionState.toString()).apply()
    }

    fun refreshPermissionState(permissionGranted: Boolean) {
        if (!permissionGranted) {
            // a missing permission falls back to the reminder, unless the user dismissed or denied it
            if (getCurrentPermissionState() == LocationPermissionState.ShowReminder
                    || getCurrentPermissionState() == LocationPermissionState.PermissionGranted) {
                updateLocationPermissionState(LocationPermissionState.ShowReminder)
            }
        } else {
            if (getCurrentPermissionState() != LocationPermissionState.PermissionGranted) {
                updateLocationPermissionState(LocationPermissionState.PermissionGranted)
            }
        }
    }

    private fun getCurrentState(sharedPreferences: SharedPreferences): LocationPermissionState
        = sharedPreferences.getString(KEY_LOCATION_PERMISSION, LocationPermissionState.ShowReminder.toString())
                ?.let { LocationPermissionState.valueOf(it) } ?: LocationPermissionState.ShowReminder

    companion object {
        const val KEY_LOCATION_PERMISSION = "key_location_permission_state"
    }
}

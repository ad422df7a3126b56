/*
 * Configures a Google map once it is ready, using the activity's currentSelectedModel for the
 * camera target and the marker. It first flags the map as initialized, then initializes the Maps
 * SDK and stops if that fails. It turns on the my-location layer when either location permission
 * is granted. It leaves a static view without gestures, centered at zoom 14.
 */
package com.velvevel.find.jobdetails.app

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.utilities.BitmapUtility
import timber.log.Timber

internal class MapReadyCallback(private val activity: JobDetailActivity) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // The flag is set before the initialize call, so it stays true even when initialization
        // fails and the method returns early.
        activity.isMapInitialized = true
        val latitude = activity.currentSelectedModel.latitude
        val longitude = activity.currentSelectedModel.longitude
        val latLng = LatLng(latitude, longitude)
        val position = CameraPosition.builder().target(latLng).zoom(14f).build()
        try {
            MapsInitializer.initialize(activity.applicationContext)
        } catch (e: Exception) {
            Timber.e(e)
            return
        }

        val hasFineLocation = ContextCompat.checkSelfPermission(activity.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocation = ContextCompat.checkSelfPermission(activity.applicationContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasFineLocation || hasCoarseLocation) {
            googleMap.isMyLocationEnabled = true
        }
        // With a valid position, a tap opens the model through activity.launchMaps and a pin marks
        // the spot; otherwise the map toolbar is hidden and no marker is added.
        if (activity.currentSelectedModel.isValidLatLng()) {
            googleMap.setOnMapClickListener { activity.launchMaps(activity.currentSelectedModel) }
            googleMap.addMarker(MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            BitmapUtility.getBitmap(activity.resources, R.drawable.pin_active))))
        } else {
            googleMap.uiSettings.isMapToolbarEnabled = false
        }
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        // Gestures are off, so the map cannot be panned or zoomed, but taps still reach the click
        // listener.
        googleMap.uiSettings.setAllGesturesEnabled(false)
    }
}

package com.velvevel.find.jobdetails.app.mvi

import android.widget.TextView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.velvevel.jobseeker.models.jobs.JobDetailModel

class JobDetailMapReadyCallback (val fragment: JobDetailFragment, val job: JobDetailModel, val address: TextView)
    : OnMapReadyCallback{

    override fun onMapReady(map: GoogleMap) {
        // Latitude and longitude must both be set; a null value throws here.
        val lat = job.latitude!!.toDouble()
        val lng = job.longitude!!.toDouble()

        val latLng = LatLng(lat, lng)
        val cameraPosition = CameraPosition.Builder()
                .target(latLng)
                .zoom(14f)
                .build()

        // The location dot only shows when the fragment reports location permission.
        map.isMyLocationEnabled = fragment.locationPermitted()

        // Only an exact location gets a marker and opens the maps app on tap. The map is drawn again on every
        // render and for each posting picked in the carousel: the pin of an earlier drawing goes first.
        map.clear()
        if(job.hasRooftopConfidence()) {
            map.uiSettings.isMapToolbarEnabled = true
            map.setOnMapClickListener(MapClickListener(this))
            map.addMarker(MarkerOptions().position(latLng).flat(true).icon(BitmapDescriptorFactory.fromBitmap(fragment.res.bitmaps.pin)))
            map.setOnMarkerClickListener(MarkerClickListener(this))
            address.setOnClickListener(AddressClickListener(this))
        } else {
            // Without an exact location, the toolbar that offers to open the maps app is hidden.
            map.uiSettings.isMapToolbarEnabled = false
            map.setOnMapClickListener(null)
            map.setOnMarkerClickListener(null)
            address.setOnClickListener(null)
        }
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        map.uiSettings.isMyLocationButtonEnabled = false
        // The map is a fixed preview: no panning, zooming or rotating.
        map.uiSettings.setAllGesturesEnabled(false)
    }
}

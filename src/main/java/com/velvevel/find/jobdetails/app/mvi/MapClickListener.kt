/*
 * Handles taps anywhere on the map: it logs a "Map" tap event with the job id, then opens the maps
 * app for the parent's job. The tapped coordinates are ignored.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.velvevel.jobseeker.services.events.EventService

class MapClickListener(private val parent: JobDetailMapReadyCallback) : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng?) {
        EventService.fireTapEvent(parent.fragment.context, "Job Detail", "Map", parent.job.id)
        parent.fragment.launchMaps(parent.job)
    }

}

/*
 * Handles taps on the job's pin in the same way as a map tap: it logs the event and opens the maps
 * app. It returns true, so the map's default marker behaviour does not run.
 */
package com.velvevel.find.jobdetails.app.mvi

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.velvevel.jobseeker.services.events.EventService

class MarkerClickListener(private val parent: JobDetailMapReadyCallback) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker?): Boolean {
        EventService.fireTapEvent(parent.fragment.context, "Job Detail", "Map", parent.job.id)
        parent.fragment.launchMaps(parent.job)
        return true
    }
}

/*
 * Mutable device fields, all null by default so they can be set one at a time; unlike Device, it
 * has no product or software identifiers but adds manufacturer, model and OS version.
 */
package com.velvevel.jobseeker.services.signals

import com.velvevel.jobseeker.models.jobs.map.LatLngModel

data class DeviceData(
    var screenHeight: Int? = null,
    var screenWidth: Int? = null,
    var screenDensity: Float? = null,
    var appVersion: String? = null,
    var latitudeLongitude: LatLngModel? = null,
    var deviceTimezone: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var osVersion: String? = null
)

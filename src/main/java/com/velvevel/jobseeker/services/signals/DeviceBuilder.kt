/*
 * Gathers screen, software, location, timezone and hardware details into a mutable builder and
 * turns them into a Device, nesting the hardware fields in a Native with the platform fixed to
 * Android. The nullable-Device constructor lets a caller resume from an earlier Device, or start
 * blank when given null; setters chain by returning the builder. getCompleteModel depends on
 * isValid holding, since it asserts non-null on every required field.
 */
package com.velvevel.jobseeker.services.signals

import com.velvevel.jobseeker.models.jobs.map.LatLngModel

/**
 * Add your signal source to this builder and in the complete model.
 */

class DeviceBuilder(
    var screenHeight: Int? = null,
    var screenWidth: Int? = null,
    var screenDensity: Float? = null,
    var appVersion: String? = null,
    var latitudeLongitude: LatLngModel? = null,
    var deviceTimezone: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var osVersion: String? = null,
) : NullSafeBuilder<Device> {

    /**
     * appVersion is read from softwareVersion, and the three hardware fields from nativeApp; a
     * null device or nativeApp leaves them null.
     */
    constructor(device: Device?) : this(
        screenHeight = device?.screenHeight,
        screenWidth = device?.screenWidth,
        screenDensity = device?.screenDensity,
        appVersion = device?.softwareVersion,
        latitudeLongitude = device?.latitudeLongitude,
        deviceTimezone = device?.deviceTimezone,
        manufacturer = device?.nativeApp?.manufacturer,
        model = device?.nativeApp?.model,
        osVersion = device?.nativeApp?.osVersion
    )

    fun screenHeight(height: Int) = apply { this.screenHeight = height }
    fun screenWidth(width: Int) = apply { this.screenWidth = width }
    fun screenDensity(density: Float) = apply { this.screenDensity = density }
    fun appVersion(appVersion: String) = apply { this.appVersion = appVersion }
    /**
     * Unlike the other setters this accepts null, so a stored location can be cleared.
     */
    fun location(latLngModel: LatLngModel?) = apply { this.latitudeLongitude = latLngModel }
    fun timeZone(timezone: String) = apply { this.deviceTimezone = timezone }
    fun manufacturer(manufacturer: String) = apply { this.manufacturer = manufacturer }
    fun model(model: String) = apply { this.model = model }
    fun osVersion(osVersion: String) = apply { this.osVersion = osVersion }

    override fun isValid(): Boolean {
        // Location is the only field left out, since Device takes it as nullable.
        return screenHeight != null && screenWidth != null &&
                screenDensity != null && appVersion != null && deviceTimezone != null &&
                manufacturer != null && model != null && osVersion != null
    }

    override fun getCompleteModel(): Device {
        val deviceHolder = Native(manufacturer!!, model!!, "Android", osVersion!!)
        return Device(
            nativeApp = deviceHolder,
            screenHeight = screenHeight!!,
            screenWidth = screenWidth!!,
            softwareVersion = appVersion!!,
            screenDensity = screenDensity!!,
            latitudeLongitude = latitudeLongitude,
            deviceTimezone = deviceTimezone!!
        )
    }
}

/*
 * Immutable description of the device and app: callers must supply the native app, screen metrics,
 * software version and timezone, while location may be null.
 */
package com.velvevel.jobseeker.services.signals

import com.velvevel.jobseeker.models.jobs.map.LatLngModel

/**
 * The product, software and client-library identifiers take fixed default values unless a caller
 * overrides them.
 */
data class Device(
    val nativeApp: Native,
    val screenHeight: Int,
    val screenWidth: Int,
    val screenDensity: Float,
    val productId: String = "JOBSEEKER_ANDROID_APP",
    val softwareId: String = "Mobile.Android.App.Find",
    val softwareVersion: String,
    val clientLibraryId: String? = "none",
    val clientLibraryVersion: String? = "0.0.0",
    val latitudeLongitude: LatLngModel?,
    val deviceTimezone: String
)

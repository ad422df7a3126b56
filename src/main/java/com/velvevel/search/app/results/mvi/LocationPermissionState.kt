/*
 * Stored by name in preferences, so renaming constants invalidates saved values.
 */
package com.velvevel.search.app.results.mvi

enum class LocationPermissionState {
    ShowReminder,
    Dismissed,
    PermissionGranted,
    PermissionDenied
}

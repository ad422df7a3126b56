package com.velvevel.location

/**
 * Carried by LocationException so subscribers can tell why the location stream failed.
 */
enum class LocationError {
    /**
     * Location is unknown.
     */
    NOT_FOUND,

    /**
     * Location needs to be enabled.
     */
    CHECK_SETTINGS
}

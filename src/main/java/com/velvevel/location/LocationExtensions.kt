package com.velvevel.location

import android.location.Location

/**
 * Checks if the given location is relevant. Location is relevant, when it has a location provider
 */
fun Location?.isRelevant(): Boolean = this != null && !this.provider.isNullOrEmpty()

/**
 * Checks if the given location is stale. Takes a TTL value into consideration
 */
fun Location?.isStale(): Boolean = when (this) {
    // A null location never counts as stale, so callers pair this with isRelevant. The age limit
    // of 30 minutes matches LOCATION_TTL_MILLIS.
    null -> false
    else -> System.currentTimeMillis() - this.time > ONE_MIN * 30L
}

/**
 * Checks if the given location comes from the fused location provider
 */
fun Location?.isSystemProvider(): Boolean = this != null && this.provider.equals("fused")

/*
 * Bundles x, y, height and width integers into one immutable value compared by value.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

/**
 * Constructor order puts height before width, so positional calls must follow it.
 */
data class SavedJobAnimationBroadcast(
    val x: Int,
    val y: Int,
    val height: Int,
    val width: Int)

/*
 * Shared intent extra keys; KEY_SOURCE_TRIGGER carries the apply source trigger to the profile
 * screen.
 */
package com.velvevel.jobseeker.utilities

const val KEY_SOURCE_TRIGGER = "key_source_trigger"
const val IS_NATIVE_ONECLICK = "is_native_oneclick"

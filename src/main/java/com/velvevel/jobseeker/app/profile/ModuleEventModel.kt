/*
 * Pairs a module bundle with an event type, 0 unless given, and an optional session event id.
 */
package com.velvevel.jobseeker.app.profile

import com.velvevel.jobseeker.models.profile.ProfileBundleModel

data class ModuleEventModel(val bundle: ProfileBundleModel, val eventType: Int = 0, val sessionEventId: String? = null)

/*
 * Immutable, Serializable message carrying a single daily job count integer.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import java.io.Serializable

data class DailyJobCountChangedBroadcast(val dailyJobCount: Int) : Serializable

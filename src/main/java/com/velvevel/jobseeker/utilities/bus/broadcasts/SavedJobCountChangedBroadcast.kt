/*
 * Immutable, Serializable message carrying a posting ID collection, which must itself serialize
 * for writes to succeed.
 */
package com.velvevel.jobseeker.utilities.bus.broadcasts

import com.velvevel.savedpostings.network.PostingIdCollection
import java.io.Serializable

data class SavedJobCountChangedBroadcast(val postingIdCollection: PostingIdCollection) : Serializable

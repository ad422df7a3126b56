/*
 * Serializable holder for an optional list of reasons for leaving.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class ReasonsCollectionModel(var reasonsForLeaving: List<String>? = null) : Serializable

/*
 * Serializable wrapper around a nullable list of RoleCollectionItem entries.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class RoleCollectionModel(var list: List<RoleCollectionItem>?) : Serializable

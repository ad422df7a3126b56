/*
 * Serializable role entry pairing an optional onetCode with a required name.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class RoleCollectionItem(
    var onetCode: String?,
    var name: String)
    : Serializable

/*
 * Serializable role entry with id, title and optional selection flag.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class RoleResponsibilityModel(
    var id: String,
    val title: String,
    var isSelected: Boolean? = false
) : Serializable

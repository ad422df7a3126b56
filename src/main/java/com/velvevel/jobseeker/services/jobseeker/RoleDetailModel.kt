/*
 * Serializable role detail with required onetCode and name plus its RoleResponsibilityModel list.
 */
package com.velvevel.jobseeker.services.jobseeker

import java.io.Serializable

data class RoleDetailModel(
    var onetCode: String,
    var name: String,
    val jobResponsibilities: List<RoleResponsibilityModel>)
    : Serializable {}

/*
 * Outcome of a role-detail request on JobRoleService's detail stream: details or error.
 */
package com.velvevel.jobseeker.services.jobseeker

sealed class JobRoleServiceDetailResponse {
    data class Success(val details: RoleDetailModel): JobRoleServiceDetailResponse()
    data class Error(val throwable: Throwable): JobRoleServiceDetailResponse()
}

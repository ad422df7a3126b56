/*
 * Result of a role-suggestion request in JobRoleService: either the fetched collection or the
 * failure.
 */
package com.velvevel.jobseeker.services.jobseeker

sealed class JobRoleServiceCollectionResponse {
    data class Success(val jobRoles: RoleCollectionModel): JobRoleServiceCollectionResponse()
    data class Error(val throwable: Throwable): JobRoleServiceCollectionResponse()
}

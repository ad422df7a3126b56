/*
 * Declares RxJava observables for job role collection and detail responses, plus request methods
 * that return nothing.
 */
package com.velvevel.jobseeker.services.jobseeker

import io.reactivex.Observable

interface IJobRoleService {
    fun jobRoleCollectionStream(): Observable<JobRoleServiceCollectionResponse>

    fun jobRoleDetailStream(): Observable<JobRoleServiceDetailResponse>

    fun getJobRoleDetail(id: String)

    fun getJobRoleSuggestions(query: String)
}

/*
 * Fetches job-role suggestions and role details from a REST API and publishes each result on a
 * stream instead of returning it. Callers subscribe to jobRoleCollectionStream or
 * jobRoleDetailStream, then call getJobRoleSuggestions or getJobRoleDetail. Each request runs on
 * the computation scheduler, and its Success or Error wrapper is emitted on the Android main
 * thread. The subjects are PublishSubjects, so a result emitted before anyone subscribes is lost.
 * Failures are emitted as Error values rather than through onError, so the streams stay open
 * across failed requests.
 */
package com.velvevel.jobseeker.services.jobseeker

import com.velvevel.Network
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class JobRoleService : IJobRoleService {
    private val jobRoleCollectionResponse: PublishSubject<JobRoleServiceCollectionResponse> = PublishSubject.create()
    private val jobRoleDetailResponse: PublishSubject<JobRoleServiceDetailResponse> = PublishSubject.create()
    /**
     * Retrofit proxy built from the shared Network adapter, so the relative paths in SeekerMpi
     * resolve against that adapter's base URL.
     */
    private val mpi= Network.adapter.create(SeekerMpi::class.java)

    interface SeekerMpi {
        @GET("v1/occupations/positions")
        fun fetchRoleCollection(@Query("query") query: String): Single<RoleCollectionModel>

        @GET("v1/occupations/position/{id}")
        fun fetchRoleDetails(@Path("id") positionId: String): Single<RoleDetailModel>
    }

    override fun jobRoleCollectionStream(): Observable<JobRoleServiceCollectionResponse> {
        return jobRoleCollectionResponse
    }

    override fun jobRoleDetailStream(): Observable<JobRoleServiceDetailResponse> {
        return jobRoleDetailResponse
    }

    override fun getJobRoleSuggestions(query: String) {
        // The returned list is copied to a mutable list, and an entry with a null id and
        // OTHER_JOB_ROLE_TEXT is appended last, so two matching roles reach subscribers as three;
        // a null list stays null and gets no extra entry.
        mpi.fetchRoleCollection(query)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { roleCollection ->
                            roleCollection.list = roleCollection.list?.toMutableList()?.apply { add(RoleCollectionItem(null, OTHER_JOB_ROLE_TEXT)) }
                            jobRoleCollectionResponse.onNext(JobRoleServiceCollectionResponse.Success(roleCollection))
                        }, { error ->
                    jobRoleCollectionResponse.onNext(JobRoleServiceCollectionResponse.Error(error))
                }
                )
    }

    override fun getJobRoleDetail(id: String) {
        // The fetched detail is passed through unchanged, and the call overlaps with no other
        // state in the service.
        mpi.fetchRoleDetails(id)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { roleDetail ->
                            jobRoleDetailResponse.onNext(JobRoleServiceDetailResponse.Success(roleDetail))
                        }, { error ->
                    jobRoleDetailResponse.onNext(JobRoleServiceDetailResponse.Error(error))
                }
                )
    }
}

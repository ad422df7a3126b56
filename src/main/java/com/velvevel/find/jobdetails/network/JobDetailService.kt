/*
 * Starts job detail requests and publishes their outcomes on one shared stream rather than
 * returning them. Each fetch runs on the IO scheduler and emits a Success or Failure tagged with
 * the posting id; the PublishSubject drops results emitted before anyone subscribes to
 * jobDetailResults().
 */
package com.velvevel.find.jobdetails.network

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import retrofit2.Retrofit

class JobDetailService(val retrofit: Retrofit) {

    private val jobDetailService: IJobDetailService by lazy {
        retrofit.create(IJobDetailService::class.java)
    }

    /**
     * Serialized because requests can finish on different IO threads at the same time.
     */
    private val jobDetailResults: Subject<JobDetailResults> = PublishSubject.create<JobDetailResults>().toSerialized()

    fun jobDetailResults(): Observable<JobDetailResults> = jobDetailResults

    fun getJobDetail(postingId: String, jobSeekerId: String?) {
        jobDetailService.fetchJobDetail(postingId, true, true, jobSeekerId)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    jobDetailResults.onNext(JobDetailResults.Success(postingId, it))
                }, Consumer {
                    jobDetailResults.onNext(JobDetailResults.Failure(postingId))
                })
    }
}

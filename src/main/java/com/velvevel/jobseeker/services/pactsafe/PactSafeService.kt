/*
 * Talks to the job-seeker agreement endpoints over Retrofit and publishes results on Rx subjects.
 * getPactSafeRequiredCollection enqueues a fetch and pushes the filtered document list into a
 * BehaviorSubject. pactSafeRequiredCollectionStream reads that subject debounced, drops empty
 * lists and delivers on the main thread. postPactSafeConfirm sends an Agreed status, emits success
 * or error on a PublishSubject, then clears the cached list. Both calls do nothing when there is
 * no current seeker. They require the seeker's token and id to be non-null.
 */
package com.velvevel.jobseeker.services.pactsafe

import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.util.text.isNotNullOrEmpty

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

class PactSafeService : IPactSafeService {
    /**
     * Retrofit endpoint definitions. The auth token is sent in the authorization header and the
     * seeker id fills the path.
     */
    interface SeekerMpi {
        @POST("v1/job-seekers/{jobSeekerId}/pact-safe/documents")
        fun postPactSafe(
            @Header("authorization") authToken: String,
            @Path("jobSeekerId") jobSeekerId: String,
            @Body pactSafePost: PactSafePost
        ): Completable

        /**
         * The query string always requests group 1 documents.
         */
        @GET("v1/job-seekers/{jobSeekerId}/pact-safe/documents?group=1")
        fun fetchPactSafeDocuments(
            @Header("authorization") authToken: String,
            @Path("jobSeekerId") jobSeekerId: String
        ): Call<PactSafeGetCollection>
    }

    /**
     * A PublishSubject does not replay, so a subscriber added after a post completes misses that
     * result.
     */
    private val pactSafeConfirmResponse: PublishSubject<PactSafeServicePostResponse> = PublishSubject.create()

    // Getter renamed to avoid clashing with getPactSafeRequiredCollection()
    @get:JvmName("getPactSafeRequiredCollection_2")
    val pactSafeRequiredCollection: BehaviorSubject<ArrayList<PactSafeGetCollectionItem>> =
        BehaviorSubject.create<ArrayList<PactSafeGetCollectionItem>>()

    /**
     * Created once per service instance from the shared Retrofit adapter.
     */
    private val mpi: SeekerMpi = Network.adapter.create(SeekerMpi::class.java)

    override fun pactSafeConfirmStream(): Observable<PactSafeServicePostResponse> {
        return pactSafeConfirmResponse
    }

    /**
     * Only the last value of a burst arriving within 500 ms passes. Empty lists replace the cached
     * value but never reach subscribers. A new subscriber therefore gets nothing rather than a
     * stale list.
     */
    override fun pactSafeRequiredCollectionStream(): Observable<ArrayList<PactSafeGetCollectionItem>> {
        return pactSafeRequiredCollection
            .debounce(500L, TimeUnit.MILLISECONDS)
            .filter { !it.isNullOrEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun postPactSafeConfirm(documentVersionIds: List<String>) {
        Services.jobSeekerService.seeker?.let { seeker: JobSeeker ->
            mpi.postPactSafe(
                seeker.authToken!!,
                seeker.jobSeekerId!!,
                PactSafePost(
                    documentVersionIds = documentVersionIds,
                    status = UpdateStatus.Agreed
                )
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success carries the same ids that were posted, so listeners can tell which
                    // versions were accepted.
                    pactSafeConfirmResponse.onNext(PactSafeServicePostResponse.Success(documentVersionIds))
                    // Clears the cached list in both outcomes, so later subscribers are not shown
                    // documents already handled.
                    pactSafeRequiredCollection.onNext(arrayListOf())
                }, {
                    pactSafeConfirmResponse.onNext(PactSafeServicePostResponse.Error(it))
                    pactSafeRequiredCollection.onNext(arrayListOf())
                })
        }
    }

    override fun getPactSafeRequiredCollection() {
        Services.jobSeekerService.seeker?.let { seeker: JobSeeker ->
            mpi.fetchPactSafeDocuments(
                seeker.authToken!!,
                seeker.jobSeekerId!!
            ).enqueue(object : Callback<PactSafeGetCollection> {
                // Only logs. The subject is not updated, so its cached value stays as it was.
                override fun onFailure(call: Call<PactSafeGetCollection>, t: Throwable) {
                    Services.firebaseService.logEvent("PactSafeFetchFailure", null)
                }

                override fun onResponse(
                    call: Call<PactSafeGetCollection>,
                    response: Response<PactSafeGetCollection>
                ) {
                    if (response.isSuccessful) {
                        val pactSafeGetCollection = response.body()
                        // A null body or null list becomes an empty list. Items whose
                        // documentVersionId is null or empty are dropped, so [v1, null, ""] yields
                        // [v1], which holds the ids the confirm call needs.
                        val collection =
                            if (pactSafeGetCollection != null && pactSafeGetCollection.list != null) {
                                pactSafeGetCollection.list
                                    .filter { it.documentVersionId.isNotNullOrEmpty() }
                            } else {
                                listOf()
                            }
                        // Copied into an ArrayList to match the subject's element type.
                        pactSafeRequiredCollection.onNext(ArrayList(collection))
                    } else {
                        // A non-2xx status is logged and also clears the cached list, unlike a
                        // transport failure.
                        Services.firebaseService.logEvent("PactSafeFetchFailure", null);
                        pactSafeRequiredCollection.onNext(arrayListOf())
                    }
                }
            })
        }
    }
}

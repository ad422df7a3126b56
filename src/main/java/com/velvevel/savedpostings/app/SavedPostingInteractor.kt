/*
 * Runs saved-posting network calls for the logged-in job seeker and publishes each outcome on one
 * of four PublishSubjects, which callers observe through the matching results methods. Each action
 * reads the seeker's token and id and subscribes to the service call on the io scheduler. On
 * success it updates the posting-id cache in the coordinator, then emits a Success or Error result
 * tagged with the caller's authentication source. The two cache methods at the end touch only the
 * coordinator.
 */
package com.velvevel.savedpostings.app

import com.velvevel.Services
import com.velvevel.savedpostings.network.ISavedPostingService
import com.velvevel.search.app.results.models.viewmodel.Posting

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.NoSuchElementException

class SavedPostingInteractor(private val savedPostingService: ISavedPostingService) : ISavedPostingInteractor {

    /**
     * PublishSubject delivers only to observers that are subscribed when a value is emitted. A
     * caller must subscribe to the matching results stream before calling the action, or that
     * result is lost.
     */
    private val savePostingResults = PublishSubject.create<SavePostingResult>()
    private val deleteSavedPostingResults = PublishSubject.create<DeleteSavedPostingResult>()
    private val fetchSavedPostingIdsResults = PublishSubject.create<FetchSavedPostingIdsResult>()
    private val fetchSavedPostingsResults = PublishSubject.create<FetchSavedPostingsResult>()

    override fun savePostingResults(): Observable<SavePostingResult> = savePostingResults

    override fun deleteSavedPostingResults(): Observable<DeleteSavedPostingResult> = deleteSavedPostingResults

    override fun fetchSavedPostingIdsResults(): Observable<FetchSavedPostingIdsResult> = fetchSavedPostingIdsResults

    override fun fetchSavedPostingsResults(): Observable<FetchSavedPostingsResult> = fetchSavedPostingsResults

    override fun savePosting(posting: Posting, authenticationSource: Int) {
        // When nobody is logged in, or the seeker is null, no call is made and no result is
        // emitted, so observers receive nothing for this request.
        if (Services.jobSeekerService.isLoggedIn) {
            val seeker = Services.jobSeekerService.seeker

            if (seeker != null)
                // There is no observeOn here, so Success or Error is emitted on whichever thread
                // the service call completes on, not on the main thread. Subscribers that update
                // views must switch threads themselves.
                savedPostingService.savePosting(seeker.authToken!!, seeker.jobSeekerId!!, posting.id)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The cache is updated before the result is emitted, so an observer
                            // reacting to Success already finds the posting id in the coordinator.
                            Services.savedPostingCoordinator.addPostingId(posting.id)
                            savePostingResults.onNext(SavePostingResult.Success(authenticationSource, posting, posting.id))
                        }, {
                            savePostingResults.onNext(SavePostingResult.Error(authenticationSource, posting.id))
                        })
        }
    }

    override fun deletePosting(postingId: String, authenticationSource: Int) {
        if (Services.jobSeekerService.isLoggedIn) {
            val seeker = Services.jobSeekerService.seeker

            if (seeker != null)
                savedPostingService.deletePosting(seeker.authToken!!, seeker.jobSeekerId!!, postingId)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // Removing the id before emitting keeps the cache in step with what
                            // observers of Success expect.
                            Services.savedPostingCoordinator.deletePostingId(postingId)
                            deleteSavedPostingResults.onNext(DeleteSavedPostingResult.Success(authenticationSource, postingId))
                        }, {
                            if (it is NoSuchElementException) {
                                // a missing saved posting counts as deleted; remove it from local storage too
                                Services.savedPostingCoordinator.deletePostingId(postingId)
                                deleteSavedPostingResults.onNext(DeleteSavedPostingResult.Success(authenticationSource, postingId))
                            } else {
                                deleteSavedPostingResults.onNext(DeleteSavedPostingResult.Error(authenticationSource, postingId))
                            }
                        })
        }
    }

    override fun fetchSavedPostingIds() {
        if (Services.jobSeekerService.isLoggedIn) {
            val seeker = Services.jobSeekerService.seeker

            if (seeker != null)
                savedPostingService.fetchSavedPostingIds(seeker.authToken!!, seeker.jobSeekerId!!)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            val postingIdList = it.postingIdList
                            // The server's full id list goes to the coordinator before Success is
                            // emitted, so observers see a cache that reflects the server.
                            Services.savedPostingCoordinator.setPostingIdList(postingIdList)
                            fetchSavedPostingIdsResults.onNext(FetchSavedPostingIdsResult.Success(it))
                        }, {
                            // Error carries no cause, so observers can tell only that the fetch
                            // failed.
                            fetchSavedPostingIdsResults.onNext(FetchSavedPostingIdsResult.Error())
                        })
        }
    }

    /**
     * The paging arguments are passed to the service unchanged. Unlike the other calls, this one
     * leaves the id cache alone and delivers results on the Android main thread.
     */
    override fun fetchSavedPostings(startingAt: Int, number: Int) {
        if (Services.jobSeekerService.isLoggedIn) {
            val seeker = Services.jobSeekerService.seeker

            if (seeker != null)
                savedPostingService.fetchSavedPostings(seeker.authToken!!, seeker.jobSeekerId!!, startingAt, number)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            fetchSavedPostingsResults.onNext(FetchSavedPostingsResult.Success(it))
                        }, {
                            fetchSavedPostingsResults.onNext(FetchSavedPostingsResult.Error())
                        })
        }
    }

    /**
     * Neither of these methods makes a network call or emits a result; they only change the
     * coordinator's cache.
     */
    override fun clearSavedPostingIdCache() {
        Services.savedPostingCoordinator.clearPostingIdList()
    }

    override fun deleteSavedPostingIdFromCache(postingId: String) {
        Services.savedPostingCoordinator.deletePostingId(postingId)
    }
}

/*
 * Runs a JobScheduler job that deletes, on the server, saved searches marked for deletion locally.
 * Each marked id is paired with the latest user and session and skipped when there is no user. It
 * is then deleted remotely while its result is awaited. Only a Success result leads to logging a
 * delete event and then removing the local entry.
 */
package com.velvevel.search.app.results.job.service

import android.app.job.JobParameters

import com.velvevel.app.FoundationJobService
import com.velvevel.authentication.IUser
import com.velvevel.authentication.IUserInteractor
import com.velvevel.events.IEventInteractor
import com.velvevel.events.entities.EventContext
import com.velvevel.search.app.results.events.SavedSearchDeleteEvent
import com.velvevel.search.app.saved.data.ILocalSavedSearchService
import com.velvevel.search.app.saved.network.service.DeleteSearchResult
import com.velvevel.search.app.saved.network.service.ISavedSearchService
import com.velvevel.session.ISession
import com.velvevel.session.ISessionInteractor

import javax.inject.Inject

import rx.Observable
import rx.functions.Func3
import rx.schedulers.Schedulers

abstract class SavedSearchDeleteService : FoundationJobService() {

    @Inject
    lateinit var mUserInteractor: IUserInteractor

    @Inject
    lateinit var mSessionInteractor: ISessionInteractor

    @Inject
    lateinit var mSavedSearchService: ISavedSearchService

    @Inject
    lateinit var mLocalSavedSearchService: ILocalSavedSearchService

    @Inject
    lateinit var mEventInteractor: IEventInteractor

    override fun onStartJob(params: JobParameters?): Boolean {

        // withLatestFrom emits only after both the user and session streams have produced a value;
        // ids emitted before then are dropped, not queued.
        Observable.from(mLocalSavedSearchService.getSearchIdsMarkedForDeletion())
                .subscribeOn(Schedulers.io())
                .withLatestFrom(mUserInteractor.user,
                        mSessionInteractor.session,
                        Func3 { id: String, user: IUser?, session: ISession ->
                            DeleteSavedSearchState(user, session, id)
                        })
                .filter { state -> state.user != null }
                .map { state ->
                    // The delete's outcome arrives on the service's results stream, which replays
                    // nothing: this id's result is listened for before the delete is asked for.
                    state.successful = mSavedSearchService.deleteSearchResults()
                            .filter { result -> result.searchId == state.savedSearchId }
                            .doOnSubscribe { mSavedSearchService.deleteSearch(state.savedSearchId) }
                            .blockingFirst() is DeleteSearchResult.Success
                    // Ids run one at a time, since blockingFirst holds the io thread until this
                    // id's result arrives; the next filter then drops every non-Success state.
                    state
                }
                .filter { state -> state.successful }
                .subscribe { state ->
                    mEventInteractor.logEvent(SavedSearchDeleteEvent(EventContext(state.user, state.session), state.savedSearchId))
                    // The local entry is removed only after the server confirms the delete and the
                    // event is logged; failed ids stay in local storage.
                    mLocalSavedSearchService.deleteSearch(state.savedSearchId)
                }

        // false tells JobScheduler that no work is pending, so jobFinished is not expected.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // false asks JobScheduler not to reschedule the job when it is stopped early.
        return false
    }
}

/*
 * The request methods return nothing. Each operation's outcome arrives instead on its own
 * Observable results stream, so a caller reads the outcome of a save, delete or fetch by
 * subscribing to the matching stream.
 */
package com.velvevel.savedpostings.app

import com.velvevel.search.app.results.models.viewmodel.Posting

import io.reactivex.Observable

interface ISavedPostingInteractor {
    fun savePostingResults(): Observable<SavePostingResult>
    fun deleteSavedPostingResults(): Observable<DeleteSavedPostingResult>
    fun fetchSavedPostingsResults(): Observable<FetchSavedPostingsResult>
    fun fetchSavedPostingIdsResults(): Observable<FetchSavedPostingIdsResult>
    /**
     * When authenticationSource is omitted it defaults to 0; the save and delete result types each
     * carry a field of that name.
     */
    fun savePosting(posting: Posting, authenticationSource: Int = 0)
    fun deletePosting(postingId: String, authenticationSource: Int = 0)
    fun fetchSavedPostings(startingAt: Int, number: Int)
    fun fetchSavedPostingIds()
    fun clearSavedPostingIdCache()
    fun deleteSavedPostingIdFromCache(postingId: String)
}

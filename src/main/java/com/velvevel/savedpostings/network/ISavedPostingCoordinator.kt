/*
 * Holds the in-memory list of saved posting ids and publishes each change to it as a stream.
 */
package com.velvevel.savedpostings.network

import io.reactivex.Observable

interface ISavedPostingCoordinator {

    var savedPostingIds: List<String>

    fun savedPostingIdStream(): Observable<List<String>>

    fun deletePostingId(postingId: String)

    fun addPostingId(postingId: String)

    fun setPostingIdList(list: List<String>)

    fun clearPostingIdList()

}

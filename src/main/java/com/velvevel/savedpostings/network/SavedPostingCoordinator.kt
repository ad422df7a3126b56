/*
 * Keeps the saved posting ids in a BehaviorSubject, so every change replaces the whole list and
 * late subscribers receive the latest one.
 */
package com.velvevel.savedpostings.network

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SavedPostingCoordinator : ISavedPostingCoordinator {

    private val savedPostingIdSubject = BehaviorSubject.create<List<String>>()

    override var savedPostingIds: List<String> = emptyList()

    override fun savedPostingIdStream(): Observable<List<String>> {
        // The property only follows the subject while something is subscribed to this stream.
        return savedPostingIdSubject.doOnNext { savedPostingIds = it }
    }

    override fun deletePostingId(postingId: String) {
        // Does nothing until a first list has been emitted.
        savedPostingIdSubject.value?.filter { it != postingId }?.let { postingList ->
            savedPostingIdSubject.onNext(postingList)
        }
    }

    override fun addPostingId(postingId: String) {
        // No check is made for an id already in the list.
        val postingList = savedPostingIdSubject.value?.plus(postingId) ?: listOf(postingId)
        savedPostingIdSubject.onNext(postingList)
    }

    override fun setPostingIdList(list: List<String>) {
        savedPostingIdSubject.onNext(list)
    }

    override fun clearPostingIdList() {
        savedPostingIdSubject.onNext(emptyList())
    }

}

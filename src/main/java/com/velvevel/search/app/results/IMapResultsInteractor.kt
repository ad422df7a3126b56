/*
 * Declares the map results contract: search runs a map search, setPostingSavedState saves or
 * removes a posting, and two observables report the outcomes of those save and delete requests.
 */
package com.velvevel.search.app.results

import com.velvevel.savedpostings.app.DeleteSavedPostingResult
import com.velvevel.savedpostings.app.SavePostingResult
import com.velvevel.search.app.results.models.viewmodel.Posting
import com.velvevel.worker.search.map.model.MapSearchSourceAndParameters
import io.reactivex.Observable

interface IMapResultsInteractor {
    fun search(parameters: MapSearchSourceAndParameters)
    fun savePostingResults(): Observable<SavePostingResult>
    fun deleteSavedPostingResults(): Observable<DeleteSavedPostingResult>
    fun setPostingSavedState(posting: Posting)
}

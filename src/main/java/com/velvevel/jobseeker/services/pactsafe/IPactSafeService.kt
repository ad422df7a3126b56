/*
 * Fetches required agreement documents and confirms them. Results arrive on the two streams, not
 * as return values.
 */
package com.velvevel.jobseeker.services.pactsafe

import io.reactivex.Observable

interface IPactSafeService {
    fun pactSafeConfirmStream(): Observable<PactSafeServicePostResponse>

    fun pactSafeRequiredCollectionStream(): Observable<ArrayList<PactSafeGetCollectionItem>>

    fun postPactSafeConfirm(documentVersionIds: List<String>)

    fun getPactSafeRequiredCollection()
}

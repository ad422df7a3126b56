/*
 * Process-wide relay carrying confirm-button clicks from the terms fragments to PactSafeActivity;
 * the PublishSubject reaches only current subscribers and replays nothing.
 */
package com.velvevel.jobseeker.app.authentication.pactsafe

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal object PactSafeCoordinator {

    private val documentConfirms = PublishSubject.create<Array<String>>()

    fun confirmDocuments(documentIds: Array<String>) {
        documentConfirms.onNext(documentIds)
    }

    fun documentConfirmations(): Observable<Array<String>> {
        return documentConfirms
    }
}

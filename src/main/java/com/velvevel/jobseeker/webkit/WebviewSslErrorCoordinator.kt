/*
 * Passes WebView SSL error URLs through one shared RxJava PublishSubject. Subscribers receive only
 * the URLs fired after they subscribe.
 */
package com.velvevel.jobseeker.webkit

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object WebviewSslErrorCoordinator {

    private val webViewSslErrorStream: PublishSubject<String> = PublishSubject.create()

    fun webviewSslErrorStream(): Observable<String> = webViewSslErrorStream

    fun fireSslError(url: String) = webViewSslErrorStream.onNext(url)
}

/*
 * Checks that executeHttpRequest, given a request to a port with nothing listening, throws an
 * exception that keeps the ConnectException as its cause, so callers can see the network failure
 * underneath.
 */
package com.velvevel.api

import android.app.Application
import com.velvevel.api.http.HttpRequest
import java.net.ConnectException
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestProcessorTest {

    @Test
    fun aCallThatCannotConnectThrowsWhatWentWrong() {
        // Nothing listens on port 1.
        val request = HttpRequest("GET", "http://127.0.0.1:1/v1/jobs/1001", null, HashMap(), "job-1001")
        // Any Exception type passes; only its cause is checked below.
        val thrown = assertThrows(Exception::class.java) { RequestProcessor(RuntimeEnvironment.getApplication()).executeHttpRequest(request) }
        assertTrue(thrown.cause is ConnectException)
    }
}

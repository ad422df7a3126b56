/*
 * Checks, under Robolectric, that the job detail service loads postings from a local test server
 * and publishes one result per request on its results stream. The test brings up the app's
 * start-up dependencies in order, subscribes a test observer before sending anything, fires three
 * requests without waiting on each, and then waits for three emissions. Results are matched by id
 * rather than by arrival order, so the assertions hold however the concurrent responses
 * interleave.
 */
package com.velvevel.find.jobdetails.network

import android.app.Application
import backend.Server
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.velvevel.Services
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.remoteconfig.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JobDetailServiceTest {
    // s_mpi_url in the remote-config defaults names port 8080 of this machine.
    private val server = Server.start(8080)

    /**
     * Runs after every test, passed or failed, so port 8080 is released for the next test's
     * server.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun postingsAreLoadedFromTheServerTheSettingsName() {
        // The start-up steps of FindApp.onCreate that Network.adapter rests on.
        val app = RuntimeEnvironment.getApplication()
        // fromResource returns null when the options resource is absent, in which case FirebaseApp
        // is not initialized.
        FirebaseOptions.fromResource(app)?.let { FirebaseApp.initializeApp(app, it) }
        RemoteConfig.instantiateSettings()
        Signals.initialize(app)
        Services.sessionService.instantiateSessionService(app)
        // Subscribing before the requests are sent means results emitted as soon as a response
        // arrives are still recorded.
        val results = Services.jobDetailService.jobDetailResults().test()

        // Requests in flight together, as JobDetailInteractor sends them.
        Services.jobDetailService.getJobDetail("1010", null)
        Services.jobDetailService.getJobDetail("1019", null)
        Services.jobDetailService.getJobDetail("no-such-posting", null)
        // Polls with 1 ms sleeps for up to 10 seconds (10,000 ms); if three results have not
        // arrived by then it returns anyway and the lookups below fail.
        results.awaitCount(3, { Thread.sleep(1) }, TimeUnit.SECONDS.toMillis(10))

        // associateBy keeps the later result if two share an id.
        val byId = results.values().associateBy { it.id }
        val barista = (byId.getValue("1010") as JobDetailResults.Success).jobDetail
        assertEquals(listOf("Barista", "Bluebird Coffee", "Chicago", "IL", false),
            listOf(barista.jobTitle, barista.company, barista.city, barista.stateProvCode, barista.isExpired))
        assertTrue(barista.date != null && barista.latitude!!.toDouble() > 41.8)
        assertEquals(true, (byId.getValue("1019") as JobDetailResults.Success).jobDetail.isExpired)
        // The unknown id must come back as a Failure rather than be dropped, or the wait for three
        // results above would time out.
        assertTrue(byId.getValue("no-such-posting") is JobDetailResults.Failure)
    }
}

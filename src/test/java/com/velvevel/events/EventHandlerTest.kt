/*
 * Runs the app's event pipeline against a local Server. startApp repeats the start-up steps.
 * Logging an ExperimentEvent must schedule the event job, and running EventJobService by hand must
 * send the queued event to v1/events/bulk and leave the queue empty. The second test stops the
 * server before the job runs and expects the job still to finish, with the event back in the
 * legacy queue.
 */
package com.velvevel.events

import android.app.Application
import android.app.job.JobScheduler
import android.content.Context
import backend.Server
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.services.signals.Signals
import com.velvevel.remoteconfig.RemoteConfig
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventHandlerTest {
    // s_mpi_url in the remote-config defaults names port 8080 of this machine.
    private val server = Server.start(8080)

    @After
    fun stop() = server.stop()

    /** The start-up steps of FindApp.onCreate that events rest on. */
    private fun startApp(): Application {
        val app = RuntimeEnvironment.getApplication()
        // fromResource gives null when the app has no Firebase resources; initialisation is
        // skipped then.
        FirebaseOptions.fromResource(app)?.let { FirebaseApp.initializeApp(app, it) }
        RemoteConfig.instantiateSettings()
        Signals.initialize(app)
        Services.instantiateDefaultSharedPreferences(app)
        Services.instantiateEventHandler(app)
        Services.sessionService.instantiateSessionService(app)
        return app
    }

    @Test
    fun aLoggedEventIsQueuedAndTheScheduledJobSendsItToTheServer() {
        val app = startApp()

        Services.eventHandler.logEvent(ExperimentEvent("search_v2", "b", EventContext.getCurrent()))

        // single() fails unless exactly one job is pending, so scheduling twice for one event
        // would fail here.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(EventJobService.EVENT_JOB_ID, job.id)
        assertEquals(EventJobService::class.java.name, job.service.className)
        // The job may not run for 30 seconds; the test does not wait for that but starts the
        // service itself.
        assertEquals(30000L, job.minLatencyMillis)

        val service = Robolectric.buildService(EventJobService::class.java).create().get()
        // Called with no JobParameters; completion is read from the shadow's isJobFinished flag.
        service.onStartJob(null)
        waitFor("the job to finish") { shadowOf(service).isJobFinished }

        // Exactly one bulk request holding exactly one event is expected on that path.
        val sent = server.recorded("v1/events/bulk").single().asJsonObject.getAsJsonArray("EventList").single().asJsonObject
        // The session id must match the session the service holds after start-up.
        assertEquals(listOf("ABTest", "search_v2", "b", Services.sessionService.cachedSession.sessionId),
            listOf("EventType", "Placement", "Value", "SessionId").map { sent.get(it).asString })
        // An empty queue shows the sent event was taken out of it.
        assertEquals(emptyList<Any>(), Services.legacyEventTrackingQueueService.dequeueEvents())
    }

    @Test
    fun aSendThatFailsKeepsTheJobRunningUntilItsEventsAreBackInTheQueue() {
        startApp()
        Services.eventHandler.logEvent(ExperimentEvent("search_v2", "b", EventContext.getCurrent()))
        server.stop()

        val service = Robolectric.buildService(EventJobService::class.java).create().get()
        // True from onStartJob means the work goes on after the call returns and the job is
        // finished later.
        assertTrue(service.onStartJob(null))
        waitFor("the job to finish") { shadowOf(service).isJobFinished }

        // Only the placement is compared; the event that failed to send must be queued again.
        assertEquals(listOf("search_v2"), Services.legacyEventTrackingQueueService.dequeueEvents().map { it.placement })
    }
}

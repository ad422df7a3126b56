/*
 * Checks that SavedPostingJobService, started for a signed-in user against a local test server,
 * reports its work as still going, later marks the job finished, and leaves its next run
 * scheduled.
 */
package com.velvevel.savedpostings.job

import android.app.job.JobScheduler
import backend.Server
import com.velvevel.Services
import com.velvevel.signIn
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

@RunWith(RobolectricTestRunner::class)
class SavedPostingJobServiceTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        server.stop()
        // The signed-in seeker sits on a shared service that outlives the test, so it is cleared
        // for the next test.
        Services.jobSeekerService.seeker = null
    }

    @Test
    fun theJobRunsUntilItHasStartedTheFetchAndScheduledTheNextRun() {
        signIn(server, "pat@example.com", "Pat")
        val service = Robolectric.buildService(SavedPostingJobService::class.java).create().get()

        // A true result means the work goes on after the call returns, so the test waits for the
        // job to finish instead of checking at once.
        assertTrue(service.onStartJob(null))
        waitFor("the job to finish") { shadowOf(service).isJobFinished }
        val next = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java).getPendingJob(201)
        // The next run waits under job id 201 with a minimum delay of 180000 ms, which is three
        // minutes.
        assertEquals(180000L, next?.minLatencyMillis)
    }
}

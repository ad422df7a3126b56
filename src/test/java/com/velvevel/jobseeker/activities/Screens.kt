package com.velvevel.jobseeker.activities

import android.os.Looper
import backend.Server
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the screen tests of this area share: the replacement server, a signed-in job seeker, waiting for the screen. */
object Screens {
    /** Registers a job seeker on the server and signs them in as the app's sign-in leaves it. */
    fun signIn(server: Server): JobSeeker = com.velvevel.signIn(server, "pat@example.com", "Pat", "Lee")

    /** Services lives for the whole test run: leave no signed-in seeker or queued events to the next test. */
    fun signOut() {
        Services.jobSeekerService.seeker = null
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }
}

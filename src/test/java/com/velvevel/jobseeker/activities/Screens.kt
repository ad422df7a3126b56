package com.velvevel.jobseeker.activities

import android.os.Looper
import backend.Server
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the screen tests of this area share: the replacement server, a signed-in job seeker, waiting for the screen. */
object Screens {
    private val http = OkHttpClient()

    /** Calls the server as another client would (to set up what the seeker has before the screen opens). */
    fun call(server: Server, method: String, path: String, auth: String?, body: String?, vararg headers: String): JsonObject {
        val request = Request.Builder().url(server.url() + path)
            .method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it) })
        auth?.let { request.header("Authorization", it) }
        for (i in headers.indices step 2) request.header(headers[i], headers[i + 1])
        val reply = http.newCall(request.build()).execute().use { it.body()!!.string() }
        val json = if (reply.startsWith("{")) JsonParser().parse(reply) else null
        return if (json != null && json.isJsonObject) json.asJsonObject else JsonObject()
    }

    /** Registers a job seeker on the server and signs them in as the app's sign-in leaves it. */
    fun signIn(server: Server): JobSeeker {
        val profile = call(server, "POST", "v1/authentication", null,
            """{"JobSeeker":{"EmailAddress":"pat@example.com","FirstName":"Pat","LastName":"Lee"},"Password":"secret1"}""")
        val seeker = Network.GSON.fromJson(profile, JobSeeker::class.java)
        Services.jobSeekerService.saveSeekerToDisk(RuntimeEnvironment.getApplication(), seeker)
        return seeker
    }

    /** Services lives for the whole test run: leave no signed-in seeker or queued events to the next test. */
    fun signOut() {
        Services.jobSeekerService.seeker = null
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }
}

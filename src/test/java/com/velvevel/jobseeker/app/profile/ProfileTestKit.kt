package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Server
import com.squareup.picasso.PicassoProvider
import com.velvevel.Network
import com.velvevel.Services
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.register
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What the profile tests share: the server on the port the app's settings name, a signed-in job seeker, waiting and reading screens. */
class ProfileTestKit {
    val server: Server = Server.start(8080)
    lateinit var seeker: JobSeeker
    private val screens = ArrayList<ActivityController<*>>()

    init {
        // Android creates the image loader's provider before the app runs; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Registers a job seeker on the server and signs in as the app's sign-in leaves it. */
    fun signIn(): JobSeeker {
        seeker = register(server, "pat@example.com", "Pat")
        // A job seeker who has agreed to the terms (else every screen first asks for that).
        val versions = Network.GSON.toJson(seeker.requiredDocuments!!.map { it.documentVersionId })
        call("POST", "~/pact-safe/documents", """{"DocumentVersionIds":$versions,"Status":"Agreed"}""")
        seeker = Network.GSON.fromJson(call("GET", "~/"), JobSeeker::class.java)
        Services.jobSeekerService.saveSeekerToDisk(RuntimeEnvironment.getApplication(), seeker)
        return seeker
    }

    /** Calls the server as the signed-in seeker; path is relative to v1/job-seekers/{id}/ when it starts with "~/". */
    fun call(method: String, path: String, body: String? = null, auth: String? = if (this::seeker.isInitialized) seeker.authToken else null) =
        com.velvevel.call(server, method, path.replaceFirst("~/", "v1/job-seekers/${if (this::seeker.isInitialized) seeker.jobSeekerId else ""}/"), auth, body)

    /** Opens a screen; stop() closes it, since screens left open would go on taking the profile's module events in later tests. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }

    /** Opens the screen the intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()

    fun stop() {
        screens.asReversed().forEach { it.close() }
        server.stop()
        // Services lives for the whole test run: leave no signed-in seeker or queued events to the next test.
        Services.jobSeekerService.seeker = null
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }
}

/** The texts a user sees on the screen, top to bottom. */
fun Activity.shownTexts(): List<String> {
    val texts = ArrayList<String>()
    fun walk(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return texts
}

package com.velvevel.jobseeker.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailGetRequest
import com.velvevel.jobseeker.api.jobseeker.JobSeekerDetailProvider
import com.velvevel.jobseeker.app.profile.ProfileTestKit
import com.velvevel.jobseeker.models.jobseeker.JobSeekerDetailModel
import com.velvevel.jobseeker.services.jobseeker.JobSeekerRequestService
import com.velvevel.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileEditActivityTest {
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    /** Opens the older editor from the older profile view's edit item, as a signed-in seeker. */
    private fun openEditor(): ProfileEditActivity {
        kit.signIn()
        // The seeker's phone, as the current profile holds it, reloaded into the app's copy.
        kit.call("PUT", "~/", """{"PhoneNumber":"(804) 555-0100"}""")
        Services.jobSeekerService.reloadJobSeeker(RuntimeEnvironment.getApplication())
        waitFor("the reloaded seeker") { Services.jobSeekerService.seeker?.phoneNumber != null }
        // The older profile view shows it; its edit item opens the older editor with the seeker's profile.
        val view = kit.open(ProfileViewActivity::class.java).get()
        assertEquals("(804) 555-0100", view.findViewById<TextView>(R.id.txtPhoneNumber).text.toString())
        shadowOf(view).clickMenuItem(R.id.action_edit)
        val started = shadowOf(view).nextStartedActivityForResult
        assertEquals(ProfileEditActivity::class.java.name, started.intent.component!!.className)
        return kit.open(ProfileEditActivity::class.java, started.intent).get()
    }

    @Test
    fun theOlderEditorShowsTheServersProfileAndSavesAChangeToIt() {
        val screen = openEditor()

        val contact = screen.findViewById<LinearLayout>(R.id.contact_block)
        val fields = (0 until contact.childCount).map { contact.getChildAt(it) }.filterIsInstance<EditText>()
        assertEquals(listOf("Pat", "", "pat@example.com", "(804) 555-0100"), fields.take(4).map { it.text.toString() })

        fields[1].setText("Lee")
        fields[3].setText("(804) 555-0134")
        contact.getChildAt(contact.childCount - 1).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 3, 2) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.action_0_block).performClick()

        // The save runs in the job seeker request service, as Android would start it.
        val save = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(JobSeekerRequestService::class.java.name, save.component!!.className)
        Robolectric.buildIntentService(JobSeekerRequestService::class.java, save).create().handleIntent()
        waitFor("the editor to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        val stored = kit.call("GET", "~/")
        assertEquals("Lee", stored.get("LastName").asString)
        assertEquals("(804) 555-0134", stored.get("PhoneNumber").asString)
        assertEquals("1990-04-02T00:00:00", stored.get("BirthDate").asString)
        // The current profile, reloaded after the save, has the new number too.
        waitFor("the reloaded seeker") { Services.jobSeekerService.seeker?.phoneNumber == "(804) 555-0134" }
    }

    @Test
    fun theOlderEditorStillShowsTheProfileAfterTheScreenTurns() {
        kit.signIn()
        val view = kit.open(ProfileViewActivity::class.java).get()
        shadowOf(view).clickMenuItem(R.id.action_edit)
        val editor = kit.open(ProfileEditActivity::class.java, shadowOf(view).nextStartedActivityForResult.intent)
        // Turning the device recreates the editor; it shows the seeker's profile again.
        editor.recreate()
        val contact = editor.get().findViewById<LinearLayout>(R.id.contact_block)
        val fields = (0 until contact.childCount).map { contact.getChildAt(it) }.filterIsInstance<EditText>()
        assertEquals(listOf("Pat", "", "pat@example.com"), fields.take(3).map { it.text.toString() })
    }

    @Test
    fun theOlderEditorsCreateVideoOpensTheOlderRecorder() {
        kit.signIn()
        val view = kit.open(ProfileViewActivity::class.java).get()
        shadowOf(view).clickMenuItem(R.id.action_edit)
        val editor = kit.open(shadowOf(view).nextStartedActivityForResult.intent)
        editor.findViewById<View>(R.id.video_block).findViewById<View>(R.id.btnVideoEdit).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(VideoActivity::class.java.name, started.intent.component!!.className)
        // Left open: without a camera its pause, as the current recorder's, has no camera to release.
        val recorder = Robolectric.buildActivity(VideoActivity::class.java, started.intent).setup().get()
        assertEquals(editor.getString(R.string.interview_question_text), recorder.findViewById<TextView>(R.id.video_capture_question_text).text.toString())
        assertTrue(recorder.findViewById<View>(R.id.button_start_recording).isEnabled)
    }

    @Test
    fun aTakeRecordedInTheOlderEditorIsUploadedAndTheOlderViewPlaysIt() {
        val screen = openEditor()
        val take = File.createTempFile("take", ".mp4").apply { writeBytes(ByteArray(4000) { (it * 13).toByte() }) }
        // The editor's video button starts the recorder; its take is uploaded.
        screen.findViewById<View>(R.id.btnVideoEdit).performClick()
        val recorder = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(recorder.intent, Activity.RESULT_OK, Intent().putExtra("LastVideoFile", take.path))
        waitFor("the upload") { kit.call("GET", "~/profile-modules/video").has("Url") }
        val url = kit.call("GET", "~/profile-modules/video").get("Url").asString

        // The older profile, as the older client reads it, has the video question answered with the uploaded video.
        val profile = JobSeekerDetailProvider(screen).apply { setAuthToken(kit.seeker.authToken) }
            .get<JobSeekerDetailModel>(JobSeekerDetailGetRequest().apply { jobSeekerId = kit.seeker.jobSeekerId }, JobSeekerDetailModel::class.java)
        assertEquals(url, profile.video.stringAnswer)

        // The older profile view shows it; its video widget opens the older player, which plays the video the server serves there.
        val view = kit.open(ProfileViewActivity::class.java).get()
        val video = view.findViewById<LinearLayout>(R.id.video_block)
        waitFor("the video") { video.childCount > 0 }
        val thumbnail = video.findViewById<FrameLayout>(R.id.layVideoContainer)
        (0 until thumbnail.childCount).map { thumbnail.getChildAt(it) }.first { it is TextureView }.performClick()
        val player = shadowOf(kit.open(shadowOf(view).nextStartedActivity).findViewById<VideoView>(R.id.vvVideo))
        assertEquals(url, player.videoURIString)
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
        assertArrayEquals(take.readBytes(), served)
    }
}

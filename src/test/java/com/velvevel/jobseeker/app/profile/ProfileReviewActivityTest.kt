/*
 * Covers the profile review and the module screens it opens, against the backend that
 * ProfileTestKit runs. Module content seeded on the server must show on the review, and a guest is
 * sent to sign in. A photo taken on PhotoActivity is uploaded and shown, and the personality quiz
 * is answered slide by slide. A recorded video is uploaded, played back from the server and
 * deleted. openProfileIntent goes through IntentActivity with the "po" command, and moduleScreen
 * carries the for-result handshake between the review and a module screen. Results are checked by
 * fetching server data directly with kit.call or OkHttp as well as by reading the screens.
 */
package com.velvevel.jobseeker.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import com.velvevel.Services
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.PhotoActivity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.jobseeker.app.launch.IntentActivity
import com.velvevel.jobseeker.app.profile.traitify.results.TraitifyResultActivity
import com.velvevel.jobseeker.app.profile.video.VideoActionSheetActivity
import com.velvevel.jobseeker.app.profile.video.VideoRecordActivity
import com.velvevel.jobseeker.app.profile.video.VideoWatchActivity
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.jobseeker.VideoService
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileReviewActivityTest {
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    /** The app's "po" command: the intent it hands on to open the profile. */
    private fun openProfileIntent(): Intent {
        // Returns the intent IntentActivity starts for "po" without opening it, so each test
        // chooses how to open the screen.
        val launch = kit.open(IntentActivity::class.java, Intent().putExtra("cmd", "po")).get()
        return shadowOf(launch).nextStartedActivity
    }

    /** Opens the screen the review started for a module, lets [act] act on it and hands its result back to the review. */
    private fun <T : Activity> moduleScreen(review: ActivityController<out Activity>, type: Class<T>, act: (T) -> Unit) {
        val started = shadowOf(review.get()).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        review.pause()
        val screen = kit.open(type, started.intent).get()
        act(screen)
        waitFor("the module screen to close") { screen.isFinishing }
        shadowOf(review.get()).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        review.resume()
    }

    @Test
    fun theProfileShowsTheModulesTheServerHoldsAndAGuestIsSentToSignIn() {
        // A guest is sent to sign in.
        val guest = kit.open(openProfileIntent())
        // The opened screen must send a guest on; its first started intent is the sign-in
        // selection.
        assertEquals(AuthenticationSelectionActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        kit.signIn()
        // One module of each kind is stored before the review opens, so the review must read them
        // from the server.
        kit.call("PUT", "~/profile-modules/basic-info", """{"FirstName":"Pat","LastName":"Quinn","Phone":"312-555-0100"}""")
        kit.call("POST", "~/profile-modules/employment", """{"JobTitle":"Cashier","EmployerName":"Bluebird Coffee","StartDate":"2019-03-01T00:00:00","CurrentlyEmployed":true}""")
        kit.call("POST", "~/profile-modules/education", """{"SchoolTypeId":"1","Graduated":true,"StartDate":"2012-09-01T00:00:00","EndDate":"2016-06-01T00:00:00"}""")

        val intent = openProfileIntent()
        assertEquals(ProfileReviewActivity::class.java.name, intent.component!!.className)
        val review = kit.open(intent)
        // Waiting covers the asynchronous load; the education entry is expected to read as High
        // School.
        waitFor("the modules") { review.shownTexts().containsAll(listOf("Pat Quinn", "Cashier", "High School")) }
        val texts = review.shownTexts()
        assertTrue(texts.containsAll(listOf("312-555-0100", "Bluebird Coffee", "Work History", "Education")))
    }

    @Test
    fun aPhotoSavedOnThePhotoScreenIsTheOneTheProfileShows() {
        kit.signIn()
        val shown = ArrayList<String>()
        // Subscribed before the review opens so every image load the coordinator emits is
        // captured; it is disposed at the end of the test.
        val images = ModuleCoordinator.profileImageLoadStream().subscribe { shown.add(it) }
        val review = kit.open(ProfileReviewActivity::class.java, openProfileIntent())
        waitFor("the photo module") { review.get().findViewById<View>(R.id.profile_image_area) != null }
        // Clears intents the review started while loading, so the next for-result intent is the
        // one the photo area click starts.
        shadowOf(review.get()).clearNextStartedActivities()
        review.get().findViewById<View>(R.id.profile_image_area).performClick()
        waitFor("the photo screen") { shadowOf(review.get()).peekNextStartedActivityForResult() != null }
        moduleScreen(review, PhotoActivity::class.java) { photo ->
            // A picture from the camera.
            val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            // PhotoActivity's own chooser intent is consumed, then answered with RESULT_OK and a
            // 40x30 bitmap under "data", the form a camera thumbnail result takes.
            val chooser = shadowOf(photo).nextStartedActivityForResult
            shadowOf(photo).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        }

        // The profile names the picture the server keeps, and the photo module shows it.
        val imageUrl = kit.call("GET", "~/").asJsonObject.get("ImageUrl").asString
        // Downloads the image from the URL the server names and decodes it; a size of 40 by 30
        // shows the stored file has the size of the supplied picture.
        val served = OkHttpClient().newCall(Request.Builder().url(imageUrl).build()).execute().use { it.body()!!.bytes() }
        val picture = BitmapFactory.decodeByteArray(served, 0, served.size)
        assertEquals(listOf(40, 30), listOf(picture.width, picture.height))
        // The locally cached seeker must carry the same URL as the server.
        assertEquals(imageUrl, Services.jobSeekerService.getCachedJobSeeker(review.get())!!.imageUrl)
        // Only the last emission is checked, so earlier image loads in the stream do not fail the
        // test.
        waitFor("the profile to show the photo") { shown.lastOrNull() == imageUrl }
        images.dispose()
    }

    @Test
    fun thePersonalityQuizIsTakenFromTheProfileAndItsResultsAreShown() {
        kit.signIn()
        val review = kit.open(ProfileReviewActivity::class.java, openProfileIntent())
        val quiz = review.get().getString(R.string.take_visuality_quiz)
        waitFor("the personality module") { review.get().shownTexts().contains(quiz) }
        shadowOf(review.get()).clearNextStartedActivities()
        review.get().findViewById<View>(R.id.traitify_block).performClick()
        waitFor("the quiz screen") { shadowOf(review.get()).peekNextStartedActivityForResult() != null }

        // Each slide is answered "me" or "not me"; the seeker is drawn to caring for people and to solving problems.
        val mine = setOf("Caring for a patient", "Serving at a food bank", "Solving a puzzle", "Reading a manual")
        moduleScreen(review, ProfileEditActivity::class.java) { screen ->
            waitFor("the quiz") { screen.findViewById<View>(R.id.button_1) != null }
            // The first button_1 click leaves the quiz intro; the ten slides follow.
            screen.findViewById<View>(R.id.button_1).performClick()
            for (slide in 1..10) {
                // Each slide is awaited until the progress reads "n/10" and the answer button is
                // clickable, so a click never lands on the previous slide or on a disabled button.
                waitFor("slide $slide") { screen.findViewById<TextView>(R.id.progress_indicator).text == "$slide/10" && screen.findViewById<View>(R.id.button_2).isClickable }
                val caption = screen.findViewById<TextView>(R.id.caption).text.toString()
                screen.findViewById<View>(if (caption in mine) R.id.button_2 else R.id.button_3).performClick()
            }
            // button_4 shows once scoring is done; clicking it closes the quiz screen so
            // moduleScreen can hand its result back.
            waitFor("the quiz to be scored") { screen.findViewById<Button>(R.id.button_4).visibility == View.VISIBLE }
            screen.findViewById<View>(R.id.button_4).performClick()
        }

        // The module shows the blend of the two types the answers scored highest, and opens the results.
        waitFor("the results") { review.get().shownTexts().contains("Helper/Thinker") }
        review.get().findViewById<View>(R.id.traitify_block).performClick()
        waitFor("the results screen") { shadowOf(review.get()).peekNextStartedActivityForResult() != null }
        // The results screen is opened from the review's own started intent, and its class is
        // checked after opening.
        val results = kit.open(shadowOf(review.get()).nextStartedActivityForResult.intent)
        assertEquals(TraitifyResultActivity::class.java, results.javaClass)
        waitFor("the overview") { results.shownTexts().contains("Helper/Thinker") }
        assertTrue(results.shownTexts().contains(results.getString(R.string.top_careers)))
    }

    @Test
    fun aTakeRecordedOnTheVideoSheetIsKeptOnTheServerAndPlaysBack() {
        kit.signIn()
        // The take is 5000 bytes of a fixed pattern in a temp file, so the served bytes can be
        // compared exactly.
        val take = File.createTempFile("take", ".mp4").apply { writeBytes(ByteArray(5000) { (it * 31).toByte() }) }
        // Returns the served bytes, or null for any unsuccessful status, which lets the delete
        // check below assert null.
        fun served(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body()!!.bytes() else null }

        // The video sheet of a profile with no video offers to record one; the recorder hands back its take, which the sheet uploads.
        val sheet = kit.open(VideoActionSheetActivity::class.java, Intent().putExtra("model", ProfileBundleModel(5))).get()
        val chooser = shadowOf(sheet).nextStartedActivityForResult
        // EXTRA_INITIAL_INTENTS holds the chooser's extra options; for a profile without video
        // they must be exactly the recorder.
        val offered = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertEquals(listOf(VideoRecordActivity::class.java.name), offered.map { it.component?.className })
        // Delivers RESULT_ADDED with the take's path under LAST_VIDEO_FILE_KEY; the sheet must
        // finish with RESULT_OK once the upload completes.
        shadowOf(sheet).receiveResult(chooser.intent, VideoRecordActivity.RESULT_ADDED, Intent().putExtra(VideoRecordActivity.LAST_VIDEO_FILE_KEY, take.path))
        waitFor("the upload") { sheet.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)

        // The video module, as the profile reads it, names the take the server serves.
        var video: VideoDetailModel? = null
        // The callback arrives asynchronously; the test waits until success has set video.
        VideoService.getVideo(sheet, object : ICallback<VideoDetailModel> {
            override fun success(model: VideoDetailModel?) { video = model }
            override fun failure(exception: Exception) { throw exception }
        })
        waitFor("the video module") { video != null }
        // The server must serve back, byte for byte, what was uploaded.
        assertArrayEquals(take.readBytes(), served(video!!.url))

        // The sheet of a profile with the video offers to watch it, and the player plays it from the server.
        val again = kit.open(VideoActionSheetActivity::class.java, Intent().putExtra("model", ProfileBundleModel(5).apply { model = video })).get()
        val watch = shadowOf(again).nextStartedActivityForResult.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!
            .map { it as Intent }.first { it.component?.className == VideoWatchActivity::class.java.name }
        val player = shadowOf(kit.open(watch).findViewById<VideoView>(R.id.vvVideo))
        // ShadowVideoView records the URI set on the player and its last playback call; START
        // means start() ran with the served URL.
        assertEquals(listOf(video!!.url, ShadowVideoView.START), listOf(player.videoURIString, player.currentVideoState))

        // The module's delete removes the video from the server.
        kit.call("DELETE", "~/profile-modules/video")
        assertEquals(null, served(video!!.url))
    }
}

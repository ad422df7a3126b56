/*
 * Tests the profile's video action sheet against the kit's local server. The first test stores a
 * video URL in the seeker's video module and opens the sheet on that module. It then follows the
 * chooser's delete intent to DeleteMediaActivity, confirms the dialog, and passes the delete
 * screen's result back to the sheet. The second test gives the sheet a content URI as if it had
 * been picked from the phone and checks that the server holds the picked bytes. Robolectric does
 * not run the chooser, so the tests read its intent and call receiveResult themselves.
 */
package com.velvevel.jobseeker.app.profile.video

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.velvevel.Network
import com.velvevel.jobseeker.app.profile.DeleteMediaActivity
import com.velvevel.jobseeker.app.profile.ProfileTestKit
import com.velvevel.jobseeker.models.jobseeker.VideoDetailModel
import com.velvevel.jobseeker.models.profile.ProfileBundleModel
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class VideoActionSheetActivityTest {
    /**
     * A new kit for each test: its own server on port 8080 and its own seeker, stopped after the
     * test.
     */
    private val kit = ProfileTestKit()

    @After
    fun stop() = kit.stop()

    @Test
    fun theSheetsDeleteRemovesTheServersVideoOnceConfirmed() {
        kit.signIn()
        // The module needs a video first, so the sheet has something to delete.
        kit.call("PUT", "~/profile-modules/video", """{"Url":"${kit.server.url()}videos/interview.mp4"}""")
        // The sheet opens on the profile's video module as the server gives it.
        val video = Network.GSON.fromJson(kit.call("GET", "~/profile-modules/video"), VideoDetailModel::class.java)
        // The sheet receives the module exactly as the server returned it, wrapped in a
        // ProfileBundleModel under the "model" extra.
        val sheet = kit.open(VideoActionSheetActivity::class.java, Intent().putExtra("model", ProfileBundleModel(video, 5, 0, null, null, 0, null))).get()
        // Opening the sheet starts a chooser for a result; the shadow records it, so the test
        // takes its intent instead of showing it.
        val chooser = shadowOf(sheet).nextStartedActivityForResult

        // The user picks its delete, which Android resolves to the delete screen, and confirms.
        val delete = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        // The delete is the chooser's first initial intent. Resolving it through the package
        // manager checks that it routes to DeleteMediaActivity before the test opens that screen.
        assertEquals(DeleteMediaActivity::class.java.name, sheet.packageManager.resolveActivity(delete, 0)!!.activityInfo.name)
        val screen = kit.open(DeleteMediaActivity::class.java, delete).get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishes only after the confirmed delete is done, so the test waits for that
        // before checking the server.
        waitFor("the delete screen to close") { screen.isFinishing }
        assertEquals(DeleteMediaActivity.RESULT_DELETED, shadowOf(screen).resultCode)
        // After the delete, the module has no Url field at all.
        assertFalse(kit.call("GET", "~/profile-modules/video").has("Url"))

        // The chooser hands the delete's result to the sheet, which closes with the module cleared.
        shadowOf(sheet).receiveResult(chooser.intent, shadowOf(screen).resultCode, null)
        // The sheet answers its own caller with RESULT_OK once it receives the delete's result.
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
    }

    @Test
    fun aVideoPickedThroughTheContentPickerIsUploaded() {
        kit.signIn()
        // This time the bundle is built from a single argument and carries no video module.
        val sheet = kit.open(VideoActionSheetActivity::class.java, Intent().putExtra("model", ProfileBundleModel(5))).get()
        val chooser = shadowOf(sheet).nextStartedActivityForResult

        // The user picks a video from the phone instead of recording one: the picker hands back its content URI.
        val picked = Uri.parse("content://media/external/video/media/7")
        // Robolectric's content resolver has nothing behind this URI, so its bytes are registered
        // here for the upload to read.
        shadowOf(sheet.contentResolver).registerInputStream(picked, ByteArrayInputStream("picked take".toByteArray()))
        // The picker's result carries the URI as the intent's data, the way Android's content
        // pickers return it.
        shadowOf(sheet).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitFor("the upload to finish") { sheet.isFinishing }
        // The sheet finishes with RESULT_OK once the upload is done.
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        // The server keeps the upload as Base64 in the Data field; decoded, it must match the
        // registered bytes exactly.
        assertEquals("picked take", String(Base64.getDecoder().decode(kit.call("GET", "~/profile-modules/video").get("Data").asString)))
    }
}

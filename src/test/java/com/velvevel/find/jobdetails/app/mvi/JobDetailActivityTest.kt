/*
 * Opens JobDetailActivity against a local Server and checks what it shows and what it starts. The
 * cases are a loaded, an expired and a missing posting, saving as a guest and as a signed-in
 * seeker, apply for a plain posting and for a hiring event, and moving through the carousel while
 * the map pin follows. open and applyTo wrap the launch and the apply tap. The server is queried
 * through call for expected coordinates and saved jobs. After each test, stop closes the screens,
 * stops the server and clears the shared service state.
 */
package com.velvevel.find.jobdetails.app.mvi

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import backend.Server
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.like.LikeButton
import com.squareup.picasso.PicassoProvider
import com.velvevel.Services
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.SUTWebViewActivity
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity
import com.velvevel.search.SearchScreens
import com.velvevel.search.SearchScreens.closeScreens
import com.velvevel.signIn
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobDetailActivityTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)

    @After
    fun stop() {
        // A late reply must not render into a screen left open: its snackbar would hold the app-wide snackbar queue.
        closeScreens()
        server.stop()
        // Services lives for the whole test run: leave no signed-in seeker, saved ids or queued events to the next test.
        Services.jobSeekerService.seeker = null
        // Saved ids kept by the coordinator would otherwise show the next test's posting as saved.
        Services.savedPostingCoordinator.clearPostingIdList()
        // Called only to empty the queue; the returned events are dropped.
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }

    /** Opens a posting by id as the app's callers do (JobDetailActivity.start). */
    private fun open(postingId: String): JobDetailActivity {
        // Each open registers the image loader's provider, which a started app would already have.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = JobDetailActivity.getIntent(RuntimeEnvironment.getApplication(), postingId, "Deep Link")
        return SearchScreens.open(JobDetailActivity::class.java, intent)
    }

    /** Opens a posting, taps apply once it has loaded, and gives back the screen the tap started. */
    private fun applyTo(postingId: String): Intent {
        val detail = open(postingId)
        // The wait treats the enabled apply button as the sign that the posting has loaded.
        waitFor("the posting") { detail.findViewById<View>(R.id.applyButton).isEnabled }
        detail.findViewById<View>(R.id.applyButton).performClick()
        // peek leaves the intent in place so the next line can take it.
        waitFor("the apply screen") { shadowOf(detail).peekNextStartedActivity() != null }
        return shadowOf(detail).nextStartedActivity
    }

    private fun JobDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null while no snackbar is on screen, which the waits below use as their signal.
     */
    private fun JobDetailActivity.snackbar() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun anOpenedPostingIsLoadedFromTheServerAndAnExpiredOrMissingOneSaysSo() {
        val detail = open("1010")
        waitFor("the posting") { detail.text(R.id.jobTitle).isNotEmpty() }
        assertEquals(listOf("Barista", "Bluebird Coffee", "Chicago, Il"),
            listOf(detail.text(R.id.jobTitle), detail.text(R.id.companyName), detail.text(R.id.cityState)))
        // The description goes to the WebView through loadDataWithBaseURL, and the shadow keeps
        // the data of the last such call.
        val description = shadowOf(detail.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        // The description doubles as the failure message, so a miss prints the HTML.
        assertTrue(description, description.contains("Bluebird Coffee is hiring a Barista in Chicago, IL"))
        assertTrue(detail.findViewById<View>(R.id.applyButton).isEnabled)
        // The map module (a_enable_jd_map) pins the posting's place.
        val posting = call(server, "GET", "v1/jobs/1010", null, null)
        val map = detail.findViewById<MapView>(R.id.map)
        // The pin is waited for rather than checked at once.
        waitFor("the map's pin") { map.map.markers.isNotEmpty() }
        assertEquals(View.VISIBLE, map.visibility)
        assertEquals(listOf(LatLng(posting.get("Latitude").asDouble, posting.get("Longitude").asDouble)), map.map.markers.map { it.position })

        val expired = open("1019")
        waitFor("the expired posting") { expired.text(R.id.jobTitle).isNotEmpty() }
        assertEquals("Licensed Practical Nurse", expired.text(R.id.jobTitle))
        // The expired posting is still shown, but its apply button is hidden.
        assertEquals(View.INVISIBLE, expired.findViewById<View>(R.id.applyButton).visibility)
        waitFor("the expired notice") { expired.snackbar() != null }
        // Compared with the string resource, so the check follows the app's text.
        assertEquals(expired.getString(R.string.this_posting_is_no_longer_available), expired.snackbar())

        val missing = open("9999")
        // An id the server does not know gets the generic error.
        waitFor("the load error") { missing.snackbar() != null }
        assertEquals(missing.getString(R.string.unknown_error), missing.snackbar())
        // The apply button must stay disabled because nothing loaded.
        assertTrue(!missing.findViewById<View>(R.id.applyButton).isEnabled)
    }

    @Test
    fun savingAsksAGuestToSignInAndSavesForASignedInSeeker() {
        // A guest's tap on save goes to the interactor, which asks for sign-in; the screen opens the sign-in chooser.
        val guestView = open("1010")
        waitFor("the posting") { guestView.findViewById<View>(R.id.applyButton).isEnabled }
        guestView.findViewById<View>(R.id.saveJobLayout).performClick()
        waitFor("the sign-in screen") { shadowOf(guestView).peekNextStartedActivity() != null }
        // This takes the intent, so the signed-in part below starts with no pending intent from
        // the guest screen.
        val signIn = shadowOf(guestView).nextStartedActivity
        assertEquals(AuthenticationSelectionActivity::class.java.name, signIn.component!!.className)
        assertEquals("1010", signIn.getStringExtra("key_postingId"))

        // Signed in, the same tap goes as a Save event through JobDetailInteractor, which saves the posting on the
        // server; the state JobDetailPresenter reduces from the result is rendered as saved.
        val seeker = signIn(server, "sam@example.com", "Sam")
        val detail = open("1010")
        waitFor("the posting") { detail.findViewById<View>(R.id.applyButton).isEnabled }
        assertEquals(detail.getString(R.string.save), detail.text(R.id.saveButtonText))
        detail.findViewById<View>(R.id.saveJobLayout).performClick()
        waitFor("the saved state") { detail.text(R.id.saveButtonText) == detail.getString(R.string.saved_job) }
        assertTrue(detail.findViewById<LikeButton>(R.id.saveButton).isLiked)
        val saved = call(server, "GET", "v1/job-seekers/${seeker.jobSeekerId}/saved-jobs/list", seeker.authToken, null)
        // The server's saved list must hold exactly this posting id, compared as raw JSON.
        assertEquals("[\"1010\"]", saved.getAsJsonArray("List").toString())
        // A signed-in seeker's save starts no screen, unlike the guest's.
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun applyOpensTheApplyPageApplyUtilsPicksForThePosting() {
        val apply = applyTo("1002")
        assertEquals(WebViewActivity::class.java.name, apply.component!!.className)
        assertEquals("1002", apply.getStringExtra("postingId"))
        // Only the prefix is checked; whatever follows sessionEventId= is left unchecked.
        assertTrue(apply.getStringExtra("url")!!.startsWith("http://127.0.0.1:8080/apply?postingId=1002&sessionEventId="))
    }

    @Test
    fun aHiringEventsApplyOpensItsRsvpFormOnTheServer() {
        // Signed in first; posting 1013 is expected to open SUTWebViewActivity rather than
        // WebViewActivity.
        signIn(server, "sam@example.com", "Sam")
        val rsvp = applyTo("1013")
        assertEquals(SUTWebViewActivity::class.java.name, rsvp.component!!.className)
        // Here the URL must match in full, with no session event id appended.
        assertEquals("http://127.0.0.1:8080/apply?postingId=1013", rsvp.getStringExtra("url"))

        // The screen loads the form through the server's sign-in for web pages, which hands the page over to the form.
        val screen = SearchScreens.open(SUTWebViewActivity::class.java, rsvp)
        // The WebView is the first child added to the placeholder, not a view from the layout.
        val web = shadowOf(screen.findViewById<ViewGroup>(R.id.webViewPlaceholder).getChildAt(0) as WebView)
        // The loaded URL must go through request-sut with the form URL encoded inside it; the URL
        // doubles as the failure message.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.contains("/request-sut?") && web.lastLoadedUrl.contains(Uri.encode(rsvp.getStringExtra("url"))))
        // Robolectric's WebView fetches nothing, so the request is replayed through OkHttp with
        // the same headers.
        val request = Request.Builder().url(web.lastLoadedUrl)
        web.lastAdditionalHttpHeaders.forEach { (name, value) -> request.header(name, value) }
        val page = OkHttpClient().newCall(request.build()).execute().use { it.body()!!.string() }
        // The page the server returns must be the form for posting 1013.
        assertTrue(page, page.contains("<title>Apply: Front Desk Agent</title>"))
    }

    @Test
    fun aPostingPickedInTheCarouselIsShownWithOnlyItsOwnPinOnTheMap() {
        // The results list opens the detail with its postings as a carousel, as SearchResultsActivity does.
        val postings = listOf("1010", "1011", "1012").map { call(server, "GET", "v1/jobs/$it", null, null) }
        // Only id, title and company come from the server; the place is fixed, and the remaining
        // fields are null or false.
        val stubs = ArrayList(postings.map { JobDetailStub(it.get("Id").asString, it.get("JobTitle").asString, null, null,
            it.get("Company").asString, "Chicago, IL", false, false, null) })
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), JobDetailActivity::class.java)
            .putExtra("key_jobStubs", stubs).putExtra("key_placement", "List").putExtra("key_position", 0).putExtra("key_searchId", "s1")
        val detail = SearchScreens.open(JobDetailActivity::class.java, intent)
        val map = detail.findViewById<MapView>(R.id.map)
        fun pin(posting: com.google.gson.JsonObject) = listOf(LatLng(posting.get("Latitude").asDouble, posting.get("Longitude").asDouble))
        waitFor("the first posting") { detail.findViewById<View>(R.id.applyButton).isEnabled }
        assertEquals(pin(postings[0]), map.map.markers.map { it.position })

        // The second card shows its posting, and the map is drawn again with that posting's pin alone.
        val carousel = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        // A view holder exists only once the carousel has laid out that card.
        waitFor("the second card") { carousel.findViewHolderForAdapterPosition(1) != null }
        carousel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Waits for the second title and for its load to finish, shown by the enabled apply
        // button.
        waitFor("the second posting") { detail.text(R.id.jobTitle) == stubs[1].title && detail.findViewById<View>(R.id.applyButton).isEnabled }
        // The counter starts at 1: position 1 of three postings reads "2 of 3".
        assertEquals("2 of 3", detail.text(R.id.jobDetailCountText))
        // The first pin is gone; the map holds only the second posting's.
        assertEquals(pin(postings[1]), map.map.markers.map { it.position })
    }
}

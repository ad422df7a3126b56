/*
 * Drives the sign-in, registration, terms-acceptance, sign-out, password-reset and Facebook flows
 * against a local Server. A click makes one activity start the next. next() builds that activity
 * from the recorded intent, and returnResult hands the child's result code and intent back to its
 * parent, taking the place of the system's activity stack. Sign-in state lives in the process-wide
 * Services, so the tests assert on Services.jobSeekerService and @After signs out and empties the
 * event queue. Server calls made by the screens are asynchronous, so their outcomes are awaited
 * with waitFor.
 */
package com.velvevel.jobseeker.app.authentication

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.startup.InitializationProvider
import backend.Server
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.facebook.internal.WebDialog
import com.facebook.login.LoginFragment
import com.velvevel.Services
import com.velvevel.call
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.SearchIntentHelper
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.app.authentication.pactsafe.CaliforniaTOCFragment
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity
import com.velvevel.jobseeker.app.authentication.pactsafe.TOCFragment
import com.velvevel.jobseeker.app.launch.openFromLauncher
import com.velvevel.jobseeker.app.profile.settings.AccountSettingsActivity
import com.velvevel.jobseeker.services.pactsafe.PactSafeServicePostResponse
import com.velvevel.register
import com.velvevel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    // The app's settings name http://127.0.0.1:8080/.
    private val server = Server.start(8080)
    /**
     * The application serves for strings, intents, granted permissions and the seeker cached on
     * disk.
     */
    private val app = RuntimeEnvironment.getApplication()

    // Android creates the Facebook SDK's and WorkManager's init providers before the app runs; Robolectric leaves that to the test.
    init {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @After
    fun stop() {
        server.stop()
        // Services lives for the whole test run: leave no signed-in seeker or queued events to the next test.
        Services.jobSeekerService.signOut(app)
        Services.legacyEventTrackingQueueService.dequeueEvents()
    }

    /**
     * This creates the account directly on the server. It returns the seeker with its id and auth
     * token and doesn't touch the app's sign-in state.
     */
    private fun account(email: String, password: String) = register(server, email, "Pat", password)

    /** Opens the login chooser as the search screen does, by its action. */
    private fun chooser() = Robolectric.buildActivity(AuthenticationSelectionActivity::class.java,
        Intent("com.velvevel.jobseeker.AUTHENTICATE").setPackage(app.packageName)).setup().get()

    /** Starts the screen the activity started for a result, as Android would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // The screen is started for a result, so its intent comes from the for-result queue.
        val started = shadowOf(from).nextStartedActivityForResult
        // The plain started-activity queue is checked for the expected class before the screen is
        // built from the intent.
        assertEquals(type.name, shadowOf(from).nextStartedActivity.component!!.className)
        return Robolectric.buildActivity(type, started.intent).setup().get()
    }

    /** Hands a finished child's result back to the screen that started it. */
    private fun returnResult(parent: Activity, child: Activity) =
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * This is null when the field shows no error, which the waitFor predicates below rely on.
     */
    private fun error(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun signInWithEmailAndPassword() {
        // Only the server knows the account; the app is still signed out.
        val created = account("sam@example.com", "secret12")
        // Sam has agreed to the terms already.
        call(server, "POST", "v1/job-seekers/${created.jobSeekerId}/pact-safe/documents", created.authToken,
            """{"DocumentVersionIds":["terms-3","privacy-2","ca-privacy-1"],"Status":"Agreed"}""")

        val chooser = chooser()
        chooser.findViewById<View>(R.id.actionSignIn).performClick()
        val signIn = next(chooser, SignInActivity::class.java)

        type(signIn, R.id.username, "sam@example.com")
        type(signIn, R.id.password, "wrong-one")
        signIn.findViewById<View>(R.id.signInButton).performClick()
        // The wrong password is rejected by the server, so the error appears later.
        waitFor("the sign-in error") { error(signIn, R.id.usernameTextContainer) != null }
        assertEquals(app.getString(R.string.we_couldnt_log_you_in), error(signIn, R.id.usernameTextContainer))
        assertFalse(signIn.isFinishing)
        // A failed attempt must leave no seeker signed in.
        assertNull(Services.jobSeekerService.seeker)

        type(signIn, R.id.password, "secret12")
        signIn.findViewById<View>(R.id.signInButton).performClick()
        waitFor("the sign-in") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertEquals(created.jobSeekerId, Services.jobSeekerService.seeker?.jobSeekerId)
        // Saved to disk: a fresh read finds Sam.
        Services.jobSeekerService.seeker = null
        assertEquals("sam@example.com", Services.jobSeekerService.getCachedJobSeeker(app)?.emailAddress)

        // The chooser finishes with TYPE_SIGN_IN once it gets the sign-in's result.
        returnResult(chooser, signIn)
        assertTrue(chooser.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals(AuthenticationSelectionActivity.TYPE_SIGN_IN,
            shadowOf(chooser).resultIntent.getIntExtra(AuthenticationSelectionActivity.AUTHENTICATION_TYPE, -1))
        // The documents were already agreed to, so no terms screen follows; the terms test below
        // shows the other case.
        assertNull(shadowOf(chooser).nextStartedActivity)
    }

    @Test
    fun signInWithALongEmailAddress() {
        // With the password, the email is longer than one 76-character line of Base64.
        val email = "alexandra.montgomery-richardson@longcompanyname.example.com"
        val created = account(email, "secret12")
        val chooser = chooser()
        chooser.findViewById<View>(R.id.actionSignIn).performClick()
        val signIn = next(chooser, SignInActivity::class.java)

        type(signIn, R.id.username, email)
        type(signIn, R.id.password, "secret12")
        signIn.findViewById<View>(R.id.signInButton).performClick()
        // Waiting for either outcome makes a rejected sign-in fail on the null check below instead
        // of timing out.
        waitFor("the sign-in") { signIn.isFinishing || error(signIn, R.id.usernameTextContainer) != null }
        assertNull(error(signIn, R.id.usernameTextContainer))
        assertEquals(created.jobSeekerId, Services.jobSeekerService.seeker?.jobSeekerId)
    }

    @Test
    fun theSignInCommandOpensTheDialogSignIn() {
        val created = account("ray@example.com", "secret12")
        // The launcher command opens AuthenticationActivity rather than the chooser.
        val opened = openFromLauncher("cmd" to "si")
        assertEquals(AuthenticationActivity::class.java.name, opened.component!!.className)
        val authentication = Robolectric.buildActivity(AuthenticationActivity::class.java, opened).setup().get()
        authentication.findViewById<View>(R.id.actionSignIn).performClick()
        // This dialog variant uses its own ids, and it puts its error on the EditText itself.
        val signIn = next(authentication, SignInDialogActivity::class.java)

        type(signIn, R.id.username, "ray@example.com")
        type(signIn, R.id.password, "wrong-one")
        signIn.findViewById<View>(R.id.action_sign_in).performClick()
        waitFor("the sign-in error") { signIn.findViewById<EditText>(R.id.username).error != null }
        assertEquals(app.getString(R.string.we_couldnt_log_you_in), signIn.findViewById<EditText>(R.id.username).error.toString())
        assertFalse(signIn.isFinishing)
        assertNull(Services.jobSeekerService.seeker)

        type(signIn, R.id.password, "secret12")
        signIn.findViewById<View>(R.id.action_sign_in).performClick()
        waitFor("the sign-in") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        assertEquals(created.jobSeekerId, Services.jobSeekerService.seeker?.jobSeekerId)

        // AuthenticationActivity reports its own TYPE_SIGN_IN constant under its own extra key.
        returnResult(authentication, signIn)
        assertTrue(authentication.isFinishing)
        assertEquals(AuthenticationActivity.TYPE_SIGN_IN,
            shadowOf(authentication).resultIntent.getIntExtra(AuthenticationActivity.AUTHENTICATION_TYPE, -1))
    }

    @Test
    fun registerCreatesAnAccountAndSignsItIn() {
        val chooser = chooser()
        chooser.findViewById<View>(R.id.actionSignUp).performClick()
        val register = next(chooser, RegisterActivity::class.java)

        // Bad input: errors on the fields, nothing sent.
        type(register, R.id.username, "lee-at-example")
        type(register, R.id.password, "short")
        type(register, R.id.confirmPassword, "short")
        // The terms box is ticked, so only the email and password rules decide the outcome.
        register.findViewById<CheckBox>(R.id.tocCheckbox).isChecked = true
        register.findViewById<View>(R.id.createAnAccountButton).performClick()
        // Nothing goes to the server here, so idling the main looper is enough to show the errors.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.please_enter_a_valid), error(register, R.id.usernameTextContainer))
        // The 5-character "short" breaks the password length rule, and "lee-at-example" has no @.
        assertEquals(app.getString(R.string.passwords_must_be_8), error(register, R.id.passwordTextContainer))
        assertFalse(register.isFinishing)
        assertNull(Services.jobSeekerService.seeker)

        type(register, R.id.username, "lee@example.com")
        type(register, R.id.password, "password1")
        type(register, R.id.confirmPassword, "password1")
        register.findViewById<View>(R.id.createAnAccountButton).performClick()
        // Registration goes to the server, so the test waits for the screen to finish.
        waitFor("the registration") { register.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        // The server has the account, and the app is signed in to it.
        val stored = call(server, "GET", "v1/authentication", "Basic " + Base64.getEncoder().encodeToString("lee@example.com:password1".toByteArray()), null)
        assertEquals(stored.get("JobSeekerId").asString, Services.jobSeekerService.seeker?.jobSeekerId)
        // The app's token must be the one the server issued for that account.
        assertEquals(stored.get("AuthToken").asString, Services.jobSeekerService.getAuthToken())

        returnResult(chooser, register)
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        assertEquals(AuthenticationSelectionActivity.TYPE_REGISTER,
            shadowOf(chooser).resultIntent.getIntExtra(AuthenticationSelectionActivity.AUTHENTICATION_TYPE, -1))
    }

    @Test
    fun aSeekerWhoHasNotAcceptedTheTermsAcceptsThemAfterSigningIn() {
        val created = account("kim@example.com", "secret12")
        val chooser = chooser()
        chooser.findViewById<View>(R.id.actionSignIn).performClick()
        val signIn = next(chooser, SignInActivity::class.java)
        type(signIn, R.id.username, "kim@example.com")
        type(signIn, R.id.password, "secret12")
        signIn.findViewById<View>(R.id.signInButton).performClick()
        waitFor("the sign-in") { signIn.isFinishing }
        returnResult(chooser, signIn)
        // The sign-in still succeeds, but this seeker has documents left to accept.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)

        // The chooser hands the documents still to accept to the terms screen.
        val terms = shadowOf(chooser).nextStartedActivity
        assertEquals(PactSafeActivity::class.java.name, terms.component!!.className)
        val pactSafe = Robolectric.buildActivity(PactSafeActivity::class.java, terms).setup().get()
        // This lists the documents the seeker still has to accept.
        val documents = "v1/job-seekers/${created.jobSeekerId}/pact-safe/documents"
        // Terms of use and privacy policy first, then the California notice: each page tells of its documents and links them.
        val legal = "https://legal.jobboard.example/#"
        // Each triple holds the page fragment, its links as (text, url) pairs in text order, and
        // the documents left after confirming: 1 after the first page, 0 after the California
        // page.
        for ((page, links, left) in listOf(
                Triple(TOCFragment::class.java, listOf("Terms of Use" to legal + "terms-of-use", "Privacy Policy" to legal + "privacy-policy"), 1),
                Triple(CaliforniaTOCFragment::class.java, listOf("CCPA" to legal + "california-privacy-notice"), 0))) {
            // The container swaps fragments asynchronously, so the loop waits for the expected
            // page.
            waitFor("the ${page.simpleName}") { page.isInstance(pactSafe.supportFragmentManager.findFragmentById(R.id.fragmentContainer)) }
            val shown = pactSafe.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            val text = shown.findViewById<TextView>(R.id.termsOfUseExplanationTextView).text as Spanned
            // getSpans has no set order, so the spans are sorted by their start to match the text
            // order.
            assertEquals(links, text.getSpans(0, text.length, URLSpan::class.java).sortedBy { text.getSpanStart(it) }
                .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) to it.url })
            shown.findViewById<View>(R.id.confirmButton).performClick()
            // The count confirms that each page's confirm reached the server before the loop moves
            // on.
            waitFor("the server to record the acceptance") { call(server, "GET", documents, created.authToken, null).getAsJsonArray("List").size() == left }
        }
        waitFor("the terms screen to close") { pactSafe.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pactSafe).resultCode)
    }

    @Test
    fun aConfirmTheServerRefusesIsReportedAsAFailure() {
        // An authToken of "expired" makes the server refuse the confirm.
        Services.jobSeekerService.seeker = account("ann@example.com", "secret12").copy(authToken = "expired")
        // test() subscribes before the post, so the one answer isn't missed.
        val confirms = Services.pactSafeService.pactSafeConfirmStream().test()

        Services.pactSafeService.postPactSafeConfirm(listOf("terms-3"))
        waitFor("the answer") { confirms.valueCount() == 1 }
        // The refusal arrives as an Error value on the stream, not as a stream error.
        assertTrue(confirms.values().single() is PactSafeServicePostResponse.Error)
    }

    @Test
    fun signOutFromAccountSettings() {
        val created = account("jo@example.com", "secret12")
        // The seeker is saved to disk, so the settings screen has an account to show.
        Services.jobSeekerService.saveSeekerToDisk(app, created)
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java, Intent(app, AccountSettingsActivity::class.java)).setup().get()
        assertEquals("jo@example.com", settings.findViewById<EditText>(R.id.email_address).text.toString())

        settings.findViewById<View>(R.id.action_sign_out).performClick()
        // Sign-out finishes at once, with no server round trip to wait for.
        assertTrue(settings.isFinishing)
        assertNull(Services.jobSeekerService.seeker)
        assertNull(Services.jobSeekerService.getCachedJobSeeker(app))
        // blockingFirst reads the current availability, which must already be false.
        assertFalse(Services.jobSeekerService.jobSeekerAvailable().blockingFirst())
        // After signing out, the seeker lands on the screen SearchIntentHelper names for search.
        assertEquals(SearchIntentHelper().getSearchIntent(settings).component, shadowOf(settings).nextStartedActivity.component)
    }

    @Test
    fun forgotPasswordOpensTheResetPage() {
        val chooser = chooser()
        chooser.findViewById<View>(R.id.actionSignIn).performClick()
        val signIn = next(chooser, SignInActivity::class.java)
        val views = ArrayList<View>()
        // The link is found by its displayed text, and single() fails unless exactly one view
        // matches.
        signIn.window.decorView.findViewsWithText(views, "Forgot password?", View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()

        val page = shadowOf(signIn).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        // WebViewActivity adds its WebView as the first child of webViewPlaceholder.
        val loaded = shadowOf(web.findViewById<FrameLayout>(R.id.webViewPlaceholder).getChildAt(0) as WebView).lastLoadedUrl
        // The reset page lives under the app's server base URL.
        assertEquals(server.url() + "password-reset", loaded)
    }

    /**
     * Searches depth first and returns the first WebView found, or null when the tree has none.
     */
    private fun webViewIn(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    @Test
    fun facebookOpensFacebooksSignInPage() {
        val chooser = chooser()
        val views = ArrayList<View>()
        chooser.window.decorView.findViewsWithText(views, "Continue with Facebook", View.FIND_VIEWS_WITH_TEXT)
        views.single().performClick()

        // The Facebook SDK starts its own FacebookActivity for a result.
        val login = shadowOf(chooser).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, login.intent.component!!.className)
        // Android grants the manifest's INTERNET permission at install and tells a screen started for a result who
        // started it; Robolectric leaves both to the test.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val controller = Robolectric.buildActivity(FacebookActivity::class.java, login.intent)
        shadowOf(controller.get()).setCallingActivity(chooser.componentName)
        // Setup runs only after the calling activity is set, because that value is read during
        // creation.
        val facebook = controller.setup().get()
        // Idling runs the posted work that shows the login dialog.
        shadowOf(Looper.getMainLooper()).idle()

        // No Facebook app on this phone: the SDK's login shows Facebook's sign-in page in its web dialog.
        assertTrue(facebook.currentFragment is LoginFragment)
        val dialog = ShadowDialog.getLatestDialog() as WebDialog
        assertTrue(dialog.isShowing)
        val page = shadowOf(webViewIn(dialog.window!!.decorView)!!).lastLoadedUrl
        // The URL is the assertion's message, so a failure prints the page that was loaded.
        assertTrue(page, page.contains("/dialog/oauth"))
        assertFalse(facebook.isFinishing)
    }
}

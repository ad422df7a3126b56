/*
 * Runs a sign-up form. onCreate lets the terms checkbox enable or disable the create button, turns
 * the terms and privacy labels into links, and on first launch tries to fill in the postal code
 * from the last known location. Submitting, by button or by the keyboard's done action, goes
 * through the checks in onActionRegister. It then fills the shared registerRequest and passes it
 * to AuthenticationService together with jobSeekerAuthenticationCallback. Success logs analytics,
 * sets RESULT_OK and finishes; failure goes through onFailure, which maps server validation keys
 * back onto field errors. hideToggleButton is read from the intent on first creation and kept
 * across recreation through the saved-state bundle.
 */
package com.velvevel.jobseeker.app.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.hideKeyboard
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.app.AuthenticationDetailBaseActivity
import com.velvevel.jobseeker.exceptions.NetworkException
import com.velvevel.jobseeker.exceptions.ValidationException
import com.velvevel.jobseeker.models.authentication.RegisterRequest
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.services.authentication.AuthenticationService
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.utilities.Location
import com.velvevel.jobseeker.utilities.NetworkUtilities
import com.velvevel.jobseeker.utilities.StringUtilities
import com.velvevel.location.GeocodeObservable
import com.velvevel.location.LegacyLocationService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.regex.Pattern

/**
 * Provides an activity for registering with the system
 */
class RegisterActivity : AuthenticationDetailBaseActivity() {
    /**
     * One request object is reused for every attempt; each valid submission overwrites jbeEnabled,
     * password and jobSeeker before sending it.
     */
    private val registerRequest = RegisterRequest()
    /**
     * Assigned in onCreate; success logs SIGN_UP through it.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    /**
     * When true, the divider and the "already have an account" prompt are hidden. It is saved in
     * onSaveInstanceState and restored in onCreate, so a rotation keeps the same layout.
     */
    private var hideToggleButton = false

    override fun getContentView(): Int {
        return R.layout.activity_register
    }

    /**
     * A result from an activity started here, such as sign-in from onActionSignIn, also ends this
     * screen and passes resultCode on unchanged. requestCode is forwarded as "finalSource".
     * "key_documents" is copied across, becoming an empty list when data is null or lacks it, so
     * the extra is always present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val intent = Intent()
        intent.putExtra("finalSource", requestCode)
        val documents = data?.getParcelableArrayListExtra<Parcelable>("key_documents") ?: arrayListOf()
        intent.putParcelableArrayListExtra("key_documents", documents)

        setResult(resultCode, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        supportActionBar?.hide()

        setKeyboardRegisterActionListener()

        val termsOfUse = resources.getString(R.string.terms_of_use)
        val privacyPolicy = resources.getString(R.string.privacy_policy)

        // Always unchecked on creation. The listener is attached below, so this reset fires
        // nothing, which is why the button is disabled explicitly further down.
        findViewById<CheckBox>(R.id.tocCheckbox).isChecked = false
        // The format string takes two arguments, the terms and privacy labels. The same labels are
        // compiled into patterns below to find where Linkify places each link.
        findViewById<CheckBox>(R.id.tocCheckbox).text = String.format(resources.getString(R.string.by_checking_acknowledge_terms), termsOfUse, privacyPolicy)

        // Needed so the link spans added by Linkify respond to taps inside the checkbox text.
        findViewById<CheckBox>(R.id.tocCheckbox).movementMethod = LinkMovementMethod.getInstance()
        findViewById<CheckBox>(R.id.tocCheckbox).setOnCheckedChangeListener { _, isChecked ->
            changeButtonState(findViewById(R.id.createAnAccountButton), isChecked)
            hideKeyboard()
        }

        findViewById<CheckBox>(R.id.jobAlertCheckbox).setOnCheckedChangeListener { _, _ ->
            hideKeyboard()
        }

        changeButtonState(findViewById(R.id.createAnAccountButton), false)


        findViewById<FrameLayout>(R.id.titleLayout).setOnClickListener {
            hideKeyboard()
        }

        findViewById<LinearLayout>(R.id.entryFieldLayout).setOnClickListener {
            hideKeyboard()
        }

        val termsURL = "https://legal.example/#terms-of-use"
        val termsPattern = Pattern.compile(termsOfUse)
        Linkify.addLinks(findViewById<TextView>(R.id.tocCheckbox), termsPattern, termsURL)

        val privacyURL = "https://legal.example/#privacy-policy"
        val privacyPattern = Pattern.compile(privacyPolicy)
        Linkify.addLinks(findViewById<TextView>(R.id.tocCheckbox), privacyPattern, privacyURL)
        // First creation only: read the flag from the intent, try the postal-code prefill and fire
        // the viewed event. On recreation only the flag is restored from the bundle, so the viewed
        // event is not sent again.
        if(savedInstanceState == null) {
            intent?.let {
                hideToggleButton = it.getBooleanExtra("hideToggleButton", false)
            }

            // Geocoder lookups can throw IOException, for example with no network. The lookup runs
            // off the main thread and its error is logged, so the form still opens with an empty
            // postal code.
            val location = Location.fromAndroidLocation(LegacyLocationService.getLastKnownLocation())
            // With no last known location, or an invalid one, the lookup is skipped and the field
            // is left for the user.
            if (location != null && location.isValid) {
                GeocodeObservable(this).createReverseGeocoder(Locale.getDefault(), location.latitude, location.longitude, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ addresses ->
                            if (addresses.isNotEmpty() && !isDestroyed) {
                                // Only the first address is used. The subscription is not kept, so
                                // this callback can arrive after the activity is gone; the
                                // isDestroyed check stops the write in that case.
                                findViewById<TextInputEditText>(R.id.postalCode).setText(addresses[0].postalCode)
                            }
                        }, { ex -> Log.d(TAG, "Unable to get postal code", ex) })
            }


            EventService.fireRegistrationViewedEvent(this, "velvevel")
        } else {
            hideToggleButton = savedInstanceState.getBoolean("hideToggleButton", false)
        }

        // Runs on both paths, so visibility follows the flag whether it came from the intent or
        // the bundle.
        if(hideToggleButton) {
            findViewById<View>(R.id.lineBottom).visibility = View.GONE
            findViewById<TextView>(R.id.alreadyHaveAccount).visibility = View.GONE
        } else {
            findViewById<View>(R.id.lineBottom).visibility = View.VISIBLE
            findViewById<TextView>(R.id.alreadyHaveAccount).visibility = View.VISIBLE
        }

        // Unlike the viewed event, this runs on every creation, including recreation.
        EventService.trackAdobeAppState("Authentication: Velvevel Registration", null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This is the counterpart of the restore in onCreate; without it, a recreated screen would
        // show the toggle again.
        outState.putBoolean("hideToggleButton", hideToggleButton)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Ends any progress display and hides the keyboard when another screen, such as sign-in,
        // covers this one.
        hideDialog()
        hideKeyboard()
    }

    private fun setKeyboardRegisterActionListener() {
        findViewById<TextInputEditText>(R.id.confirmPassword).setOnEditorActionListener(keyboardRegisterListener)
        findViewById<TextInputEditText>(R.id.postalCode).setOnEditorActionListener(keyboardRegisterListener)
    }

    /**
     * The done action submits just as tapping the button does. Returning true consumes it; any
     * other action returns false and gets the IME's default handling.
     */
    private val keyboardRegisterListener: TextView.OnEditorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                onActionRegister(textView)
                return true
            }
            return false
        }
    }

    /**
     * These public View-taking handlers have the shape android:onClick expects; the view argument
     * is unused.
     */
    fun onActionClose(view: View) {
        finish()
    }

    fun onActionSignIn(view: View) {
        val intent = Intent(this, SignInActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Sends the same extra this screen reads, so sign-in opened from here also hides its
        // toggle. The request code comes back in onActivityResult as finalSource.
        intent.putExtra("hideToggleButton", true)
        ActivityCompat.startActivityForResult(this, intent, AuthenticationSelectionActivity.ACTION_ATTEMPT_SIGN_IN, null)
        overridePendingTransition(
                R.anim.left_to_right, R.anim.right_to_left)
    }

    /**
     * Runs every check instead of stopping at the first, so all bad fields show errors together.
     * Each block clears its error first, so a field that was fixed loses its old message. valid
     * starts from the terms checkbox, so an unticked box blocks submission without showing any
     * field error. Focus goes to the last failing field, in the order password, confirm password,
     * postal code; username never takes focus here.
     */
    fun onActionRegister(view: View) {
        var valid = findViewById<CheckBox>(R.id.tocCheckbox).isChecked

        findViewById<TextInputLayout>(R.id.usernameTextContainer).error = null
        if (!StringUtilities.isValidUsername(findViewById(R.id.username))) {
            findViewById<TextInputLayout>(R.id.usernameTextContainer).error = getString(R.string.please_enter_a_valid)
            findViewById<TextInputLayout>(R.id.usernameTextContainer).setErrorIconDrawable(null)
            valid = false
        }

        findViewById<TextInputLayout>(R.id.passwordTextContainer).error = null
        findViewById<TextInputLayout>(R.id.confirmPasswordTextContainer).error = null
        if (!StringUtilities.isValidPassword(findViewById(R.id.password))) {
            findViewById<TextInputLayout>(R.id.passwordTextContainer).error = getString(R.string.passwords_must_be_8)
            findViewById<TextInputLayout>(R.id.passwordTextContainer).setErrorIconDrawable(null)
            findViewById<TextInputEditText>(R.id.password).requestFocus()
            valid = false
        }

        // A plain string comparison: for example, "secret12" against "secret13" sets the confirm
        // error.
        if (findViewById<TextInputEditText>(R.id.password).text.toString() != findViewById<TextInputEditText>(R.id.confirmPassword).text.toString()) {
            findViewById<TextInputLayout>(R.id.confirmPasswordTextContainer).error = getString(R.string.passwords_must_match)
            findViewById<TextInputLayout>(R.id.confirmPasswordTextContainer).setErrorIconDrawable(null)
            findViewById<TextInputEditText>(R.id.confirmPassword).requestFocus()
            valid = false
        }

        // Looked up as nullable, so a layout without this checkbox counts as alerts off. A postal
        // code is required only when alerts are ticked.
        val jobAlertCheckbox = findViewById<CheckBox?>(R.id.jobAlertCheckbox)
        findViewById<TextInputLayout>(R.id.postalCodeTextContainer).error = null
        if (jobAlertCheckbox != null && jobAlertCheckbox.isChecked && StringUtilities.isNullOrEmpty(findViewById(R.id.postalCode))) {
            findViewById<TextInputLayout>(R.id.postalCodeTextContainer).error = getString(R.string.job_alert_messages_are)
            findViewById<TextInputLayout>(R.id.postalCodeTextContainer).setErrorIconDrawable(null)
            findViewById<TextInputEditText>(R.id.postalCode).requestFocus()
            valid = false
        }

        if (valid) {
            showDialog(getString(R.string.just_a_moment_creating_account))
            // Keeps the button disabled while the request runs; success or onFailure enables it
            // again.
            changeButtonState(findViewById(R.id.createAnAccountButton), false)
            registerRequest.jbeEnabled = jobAlertCheckbox != null && jobAlertCheckbox.isChecked
            registerRequest.password = findViewById<TextInputEditText>(R.id.password).text.toString()

            val service = AuthenticationService()
            // Only the seventh argument (the username) and the fourteenth (the postal code) are
            // filled; all 15 other positions are null.
            val jobSeeker = JobSeeker(null, null, null, null, null, null,
                    findViewById<TextInputEditText>(R.id.username).text.toString(), null, null, null, null,
                    null, null, findViewById<TextInputEditText>(R.id.postalCode).text.toString(), null,
                    null, null)

            registerRequest.jobSeeker = jobSeeker
            service.register(this, registerRequest, jobSeekerAuthenticationCallback)
        }
    }

    /**
     * Routes service results back into the activity. Failure delegates to onFailure, and success
     * finishes the screen.
     */
    private val jobSeekerAuthenticationCallback = object : JobseekerAuthenticationCallback {
        override fun failure(exception: Exception, reasonName: String?, reasonText: String?) {
            this@RegisterActivity.onFailure(exception, reasonName, reasonText)
        }

        // Steps run in order: end the progress display, re-enable the button, show the welcome
        // toast, fire the success event, schedule the saved-posting job and log SIGN_UP with an
        // empty bundle. Only then are RESULT_OK set, with no data intent, and the activity
        // finished.
        override fun success(jobSeeker: JobSeeker) {
            this@RegisterActivity.hideDialog()
            this@RegisterActivity.changeButtonState(findViewById(R.id.createAnAccountButton), true)

            val welcome = getString(R.string.welcome)
            this@RegisterActivity.showPostSignInWelcomeToast(jobSeeker, welcome)
            EventService.fireRegistrationSuccessEvent(this@RegisterActivity, jobSeeker, "velvevel")
            this@RegisterActivity.scheduleSavedPostingJob()

            if (this@RegisterActivity.mFirebaseAnalytics != null) {
                this@RegisterActivity.mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle())
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Always ends the progress display and re-enables the button first, so the user can retry. The
     * failure event is sent after every branch.
     */
    private fun onFailure(exception: Exception?, reasonName: String?, reasonText: String?) {
        hideDialog()

        changeButtonState(findViewById(R.id.createAnAccountButton), true)

        if(exception != null) {
            if(exception is ValidationException) {
                var viewToGetFocus: View? = null
                // Messages are field keys, and each key that matches sets that field's error; any
                // other key is ignored. "EmailAddress" and "Username" both mark the username
                // field, but with different texts: invalid format versus an existing account. For
                // ["Password", "Username"], both fields show errors and focus lands on username,
                // the last match.
                for(message in exception.messages) {
                    if(message == "EmailAddress") {
                        findViewById<TextInputLayout>(R.id.usernameTextContainer).error = getString(R.string.please_enter_a_valid)
                        findViewById<TextInputLayout>(R.id.usernameTextContainer).setErrorIconDrawable(null)
                        viewToGetFocus = findViewById(R.id.username)
                    }
                    else if(message == "Password") {
                        findViewById<TextInputLayout>(R.id.passwordTextContainer).error = getString(R.string.passwords_must_be_8)
                        findViewById<TextInputLayout>(R.id.passwordTextContainer).setErrorIconDrawable(null)
                        viewToGetFocus = findViewById(R.id.password)
                    }
                    else if(message == "PostalCode") {
                        findViewById<TextInputLayout>(R.id.postalCodeTextContainer).error = getString(R.string.job_alert_messages_are)
                        findViewById<TextInputLayout>(R.id.postalCodeTextContainer).setErrorIconDrawable(null)
                        viewToGetFocus = findViewById(R.id.postalCode)
                    }
                    else if(message == "Username") {
                        findViewById<TextInputLayout>(R.id.usernameTextContainer).error = getString(R.string.an_account_with_this_email)
                        findViewById<TextInputLayout>(R.id.usernameTextContainer).setErrorIconDrawable(null)
                        viewToGetFocus = findViewById(R.id.username)
                    }
                }

                viewToGetFocus?.requestFocus()
                // A validation failure gets the generic toast even after field errors are set.
                Toast.makeText(this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_SHORT).show()
            } else if(exception is NetworkException) {
                Toast.makeText(this, getString(R.string.we_were_unable_to_create_account_check_network), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_SHORT).show()
            }
        } else {
            // With no exception, the network state decides the message. These toasts use
            // LENGTH_LONG, unlike the short ones above.
            if (!NetworkUtilities.isNetworkActive(applicationContext)) {
                Toast.makeText(this, getString(R.string.we_were_unable_to_create_account_check_network), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_LONG).show()
            }
        }

        // Fire failure analytics event
        EventService.fireRegistrationFailureEvent(this, "velvevel", reasonName, reasonText)
    }

    /**
     * Accepts null, so a layout without the button does nothing here instead of crashing.
     */
    private fun changeButtonState(button: Button?, enabled: Boolean) {
        if (button != null) {
            button.isEnabled = enabled
        }
    }

    companion object {
        /**
         * Used only for the debug log of a failed postal-code lookup.
         */
        private const val TAG = "RegisterDialogActivity"
    }
}

/*
 * Runs the sign-in screen, which works in one of two modes: a plain username and password login,
 * or a social login that links accounts when a JobSeeker comes in through the launching intent.
 * onCreate restores the mode from the saved bundle or the intent and sets up the views.
 * onActionSignIn checks the username, shows a dialog, disables the button and sends the request to
 * one of two callbacks. On success a callback returns the required documents under "key_documents"
 * and finishes; on failure it re-enables the button and shows the errors. jobSeeker and
 * hideToggleButton are saved so the mode survives recreation.
 */
package com.velvevel.jobseeker.app.authentication

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvevel.Services
import com.velvevel.hideKeyboard
import com.velvevel.jobseeker.R
import com.velvevel.jobseeker.activities.WebViewActivity
import com.velvevel.jobseeker.app.AuthenticationDetailBaseActivity
import com.velvevel.jobseeker.exceptions.NetworkException
import com.velvevel.jobseeker.exceptions.UnauthorizedException
import com.velvevel.jobseeker.exceptions.ValidationException
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse
import com.velvevel.jobseeker.models.jobseeker.JobSeeker
import com.velvevel.jobseeker.services.ICallback
import com.velvevel.jobseeker.services.authentication.AuthenticationService
import com.velvevel.jobseeker.services.events.EventService
import com.velvevel.jobseeker.utilities.NetworkUtilities
import com.velvevel.jobseeker.utilities.StringUtilities
import com.velvevel.remoteconfig.RemoteConfig
import kotlinx.android.synthetic.main.activity_sign_in.*

class SignInActivity : AuthenticationDetailBaseActivity() {

    // A non-null value selects social linking mode everywhere in this class: the prefilled
    // username, the request type and the event labels.
    private var jobSeeker: JobSeeker? = null
    // When true, lineBottom and createAnAccount are hidden in onCreate.
    private var hideToggleButton = false
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    // Attached to the password field in onCreate, so the keyboard's Done key submits the form just
    // as the sign-in button does.
    var keyboardRegisterListener: TextView.OnEditorActionListener =
            object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()

                onActionSignIn(view)

                return true
            }

            // Returning false leaves every other editor action to its default handling.
            return false
        }
    }


    // Any result from a child started here, such as the register screen, is passed up unchanged:
    // its requestCode goes into "finalSource", its resultCode is reused, and this screen then
    // closes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val intent = Intent()
        intent.putExtra("finalSource",  requestCode)

        // A null data intent gives an empty list, so the "key_documents" extra is always present
        // in the result.
        val documentList = data?.getParcelableArrayListExtra<Parcelable?>("key_documents") ?: arrayListOf()
        intent.putParcelableArrayListExtra("key_documents", documentList )
        setResult(resultCode, intent)
        finish()
    }

    override fun getContentView(): Int {
        return R.layout.activity_sign_in
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        password.setOnEditorActionListener(keyboardRegisterListener)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // A saved bundle takes priority over the intent, and the username is prefilled only in the
        // intent branch.
        if (savedInstanceState != null) {
            jobSeeker = savedInstanceState.getParcelable(JOB_SEEKER)
            hideToggleButton = savedInstanceState.getBoolean("hideToggleButton", false)

        } else if (intent != null) {
            jobSeeker = intent.getParcelableExtra(JOB_SEEKER)
            hideToggleButton = intent.getBooleanExtra("hideToggleButton", false)

            if (jobSeeker != null) {
                // In social mode the username is fixed to the jobSeeker's email and cannot be
                // edited, so the request is made with that address.
                username.setText(jobSeeker?.emailAddress)
                username.isEnabled = false
                signInTextView.text = getString(R.string.an_account_with_this_email_link_account)
            }
        }

        supportActionBar?.hide()

        when {
            hideToggleButton -> {
                lineBottom.visibility = View.GONE
                createAnAccount.visibility = View.GONE
            }

        else -> {
            lineBottom.visibility = View.VISIBLE
            createAnAccount.visibility = View.VISIBLE
        }
        }

        titleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboard()
            }
        })

        entryFieldLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboard()
            }
        })

        // The viewed event fires only on first creation, so a rotation does not count a second
        // view.
        if (savedInstanceState == null) {
            EventService.fireLoginViewedEvent(this, if (jobSeeker != null) PLATFORM_FACEBOOK else
                "velvevel")
        }

        // The app state is tracked on every creation, including recreation after a rotation.
        EventService.trackAdobeAppState("Authentication: " + (if (jobSeeker != null) "Social" else
            "Velvevel") + " Login", null)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing the progress dialog here stops it from being left showing while the screen is
        // not visible.
        hideDialog()
        hideKeyboard()
    }


    // These keys match the ones read in onCreate's saved-state branch.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(JOB_SEEKER, jobSeeker)
        outState.putBoolean("hideToggleButton", hideToggleButton)
        super.onSaveInstanceState(outState)
    }

    // A null button is ignored. The button is disabled while a request runs and enabled again in
    // each callback that runs, which prevents a second submission.
    private fun changeButtonState(button: Button?, state: Boolean) {
        if (button != null) {
            if (state) {
                button.isEnabled = true
                button.setTextColor(resources.getColor(R.color.white))
            } else {
                button.isEnabled = false
                button.setTextColor(resources.getColor(R.color.gray))
            }
        }
    }

    // Handles the result of a plain username and password sign-in.
    private val velvevelSignInCallback = object : JobseekerAuthenticationCallback {
        override fun success(jobSeeker: JobSeeker) {
            hideDialog()

            changeButtonState(findViewById<Button>(R.id.signInButton), true)
            showPostSignInWelcomeToast(jobSeeker, getString(R.string.welcome_back))
            EventService.fireLoginSuccessEvent(this@SignInActivity, jobSeeker, "velvevel")
            Services.jobSeekerService.postSignInInitialization(applicationContext, jobSeeker)
            mFirebaseAnalytics?.logEvent("sign_in", Bundle())
            scheduleSavedPostingJob()

            // A null requiredDocuments becomes an empty list. The list is copied into an ArrayList
            // because the intent extra takes one.
            val documentList = jobSeeker.requiredDocuments ?: listOf()
            // The launching intent is reused as the result, so the caller gets its own extras back
            // along with the documents.
            val resultIntent = intent ?: Intent()
            resultIntent.putParcelableArrayListExtra("key_documents", ArrayList(documentList))
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        override fun failure(e: Exception, exitReason: String?, exitDetail: String?) {
            hideDialog()

            // Once the activity is finishing, no error is shown and no failure event is fired.
            if (isFinishing) {
                return
            }

            changeButtonState(findViewById<Button>(R.id.signInButton), true)

            if (e is UnauthorizedException) {
                findViewById<TextInputLayout>(R.id.usernameTextContainer).error =
                    getString(R.string.we_couldnt_log_you_in)
            } else if (e is ValidationException) {
                val messages = e.messages
                // Only the first message is used, and an empty or null list gives "". For example,
                // ["InvalidPassword"] becomes "INVALIDPASSWORD" and puts the error on the password
                // field. "" falls to the else branch, which shows the network-check text on the
                // username field.
                val message = if (messages != null && messages.size > 0 && messages[0] != null) messages[0] else ""
                when (message.uppercase()) {
                    "USERDOESNOTEXIST" -> findViewById<TextInputLayout>(R.id.usernameTextContainer).error =
                        getString(R.string.we_couldnt_log_you_in_account_doesnt_exist)
                    "INVALIDPASSWORD", "RESETPASSWORD" -> findViewById<TextInputLayout>(R.id.passwordTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                    else -> findViewById<TextInputLayout>(R.id.usernameTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in_check_network)
                }
            } else if (!NetworkUtilities.isNetworkActive(applicationContext)) {
                Toast.makeText(
                    this@SignInActivity,
                    getString(R.string.we_couldnt_log_you_in_check_network),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    this@SignInActivity, getString(R.string.unknown_error),
                    Toast.LENGTH_LONG
                ).show()
            }

            EventService.fireLoginFailureEvent(this@SignInActivity, "velvevel",
                exitReason, exitDetail)
        }
    }
    
    // Handles the result of a social sign-in, which links the account.
    private val socialSignInCallback = object : ICallback<SocialAuthenticationResponse> {
        override fun success(socialAuthenticationResponse: SocialAuthenticationResponse?) {
            hideDialog()
            changeButtonState(findViewById<Button>(R.id.signInButton), true)

            // A null response only hides the dialog and re-enables the button. The screen stays
            // open and no event fires.
            if (socialAuthenticationResponse != null) {
                // The welcome toast uses the jobSeeker from the intent, while the events and
                // initialization below use the one in the response.
                showPostSignInWelcomeToast(jobSeeker!!, getString(R.string.welcome_back))
                EventService.fireLoginSuccessEvent(this@SignInActivity,
                        socialAuthenticationResponse.jobSeeker, PLATFORM_FACEBOOK)
                EventService.fireLinkedAccountEvent(this@SignInActivity,
                        socialAuthenticationResponse.jobSeeker)
                Services.jobSeekerService.postSignInInitialization(applicationContext,
                        socialAuthenticationResponse.jobSeeker)
                mFirebaseAnalytics?.logEvent("sign_in", Bundle())
                scheduleSavedPostingJob()

                // The response's jobSeeker may be null, and then the result carries an empty
                // document list.
                val documentList = socialAuthenticationResponse.jobSeeker?.requiredDocuments ?: listOf()
                val resultIntent = intent ?: Intent()
                resultIntent.putParcelableArrayListExtra("key_documents", ArrayList(documentList))
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        override fun failure(e: Exception) {
            hideDialog()
            changeButtonState(findViewById<Button>(R.id.signInButton), true)

            if (e != null) {
                // A ValidationException that reports an invalid login marks both fields. An
                // UnauthorizedException marks only the password field.
                if (e is ValidationException && e.invalidLogin()) {
                    findViewById<TextInputLayout>(R.id.usernameTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                    findViewById<TextInputLayout>(R.id.passwordTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                } else if (e is UnauthorizedException) {
                    findViewById<TextInputLayout>(R.id.passwordTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                    findViewById<TextInputLayout>(R.id.passwordTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                } else if (e is NetworkException) {
                    Toast.makeText(this@SignInActivity, getString(R.string.we_couldnt_log_you_in_check_network),
                            Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@SignInActivity, getString(R.string.unknown_error),
                            Toast.LENGTH_LONG).show()
                }
            } else {
                if (!NetworkUtilities.isNetworkActive(applicationContext)) {
                    Toast.makeText(this@SignInActivity, getString(R.string.we_couldnt_log_you_in_check_network),
                            Toast.LENGTH_LONG).show()
                } else {
                    findViewById<TextInputLayout>(R.id.usernameTextContainer).error =
                            getString(R.string.we_couldnt_log_you_in)
                }
            }

            // Every social failure sends the same "socialFailure" reason and detail under the
            // facebook label.
            EventService.fireLoginFailureEvent(this@SignInActivity, PLATFORM_FACEBOOK,
                    "socialFailure", "socialFailure")
        }
    }

    // Opens the reset page, whose URL comes from remote config, in WebViewActivity without asking
    // for login. This screen stays on the stack beneath it.
    fun onActionForgotPassword(view: View) {
        val urlOfWebsite = RemoteConfig.settings.getString("s_password_reset_url")

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("loginRequired", false)
        intent.putExtra("pageTitle", resources.getString(R.string.forgot_password))
        intent.putExtra("showMenu", true)
        intent.putExtra("url", urlOfWebsite)
        startActivity(intent)
    }

    fun onActionClose(view: View) {
        finish()
    }

    // The register result comes back to onActivityResult, which passes it up and closes this
    // screen. Passing hideToggleButton tells the register screen to hide its own toggle.
    fun onActionRegister(view: View) {
        val registerIntent = Intent(this, RegisterActivity::class.java)
        registerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        registerIntent.putExtra("hideToggleButton", true)
        ActivityCompat.startActivityForResult(this, registerIntent, AuthenticationSelectionActivity.ACTION_ATTEMPT_REGISTER, null)
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
    }

    // Only the username is checked here, and the password may be anything, even empty. Earlier
    // errors on both fields are cleared first so stale messages do not remain.
    fun onActionSignIn(view: View) {

        // 1 means the input passed validation and 0 means it failed. The request is only sent when
        // the value is still 1.
        var validate = 1

        // Clear error messages
        usernameTextContainer.error = null

        if (!StringUtilities.isValidUsername(username)) {
            validate = 0
            usernameTextContainer.error = getString(R.string.please_enter_a_valid)
        }

        passwordTextContainer.error = null
        passwordTextContainer.errorIconDrawable = null

        if (validate == 1) {
            showDialog(getString(R.string.just_a_moment_logging_in))
            changeButtonState(findViewById<Button>(R.id.signInButton), false)

            // A new service instance is created for each attempt.
            val authenticationService = AuthenticationService()

            if (jobSeeker != null) {
                val request = SocialAuthenticationRequest()
                request.password = password.text.toString()
                request.username = username.text.toString()
                request.socialPlatform = PLATFORM_FACEBOOK
                // The first linked account's id is sent when there is one. Otherwise socialUserId
                // is left unset.
                if (jobSeeker!!.linkedAccounts != null && jobSeeker!!.linkedAccounts!!.isNotEmpty()) {
                    request.socialUserId = jobSeeker!!.linkedAccounts!![0].accountId
                }
                authenticationService.signInWithSocial(this, request, socialSignInCallback)
            } else {
                // Plain mode sends the typed credentials, and the result goes to
                // velvevelSignInCallback.
                authenticationService.signIn(this, username.text.toString(), password.text.toString(), velvevelSignInCallback)
            }
        }
    }

    // JOB_SEEKER is the key for both the intent extra and the saved state. PLATFORM_FACEBOOK is
    // used as the social platform in the request and as the label for the events.
    companion object {

        private val JOB_SEEKER = "jobSeeker"

        private val PLATFORM_FACEBOOK = "facebook"
    }
}

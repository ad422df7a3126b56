/*
 * Runs the sign-in screen. It reads the username and password, checks the username, then shows a
 * progress dialog and disables the button before calling AuthenticationService. The call is either
 * a Facebook-linking sign-in or a plain sign-in, depending on whether jobSeeker is set. The result
 * comes back in one of two callbacks. Each callback re-enables the button, then either fires
 * success events and post-sign-in setup, or turns the exception into a field error or toast.
 * jobSeeker is the only state kept across recreation: onSaveInstanceState writes it and onCreate
 * reads it back.
 */
package com.velvevel.jobseeker.app.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.AuthenticationDialogActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.UnauthorizedException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.authentication.AuthenticationService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.remoteconfig.RemoteConfig;

import java.util.List;
import java.util.Locale;

/**
 * Sign-in dialog with two flows. With a jobSeeker extra it signs in by linking a Facebook account
 * to an existing account; without one it is a plain Velvevel username/password sign-in.
 */
public class SignInDialogActivity extends AuthenticationDialogActivity {

    /**
     * One key serves both the launching intent's extra and the saved-state bundle, so onCreate
     * reads both sources the same way.
     */
    private static final String JOB_SEEKER = "jobSeeker";
    /**
     * Sent as the request's social platform and used as the platform label in the login viewed,
     * success and failure events.
     */
    private static final String PLATFORM_FACEBOOK = "facebook";
    /**
     * Chooses the flow: null means plain sign-in and non-null means social linking. It is set only
     * in onCreate.
     */
    private JobSeeker jobSeeker;
    private EditText username;
    private EditText password;
    private Button button;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Attached only to the password field, so pressing Done there runs the same path as the
     * button. Returning true consumes the Done action; any other action returns false and gets
     * default handling.
     */
    TextView.OnEditorActionListener keyboardRegisterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The view passed in is ignored by onActionSignIn.
                onActionSignIn(textView);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate(bundle);

        button   = findViewById(R.id.action_sign_in);
        password = findViewById(R.id.password);
        username = findViewById(R.id.username);
        password.setOnEditorActionListener(keyboardRegisterListener);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // On recreation only jobSeeker comes back from saved state. The username prefill,
        // disabling and body text are applied on every creation when jobSeeker is present.
        if (bundle != null) {
            // When a saved bundle exists the intent is not consulted, so a jobSeeker saved as null
            // stays null after recreation.
            jobSeeker = bundle.getParcelable(JOB_SEEKER);
        } else if (getIntent() != null) {
            jobSeeker = getIntent().getParcelableExtra(JOB_SEEKER);
        }
        if (jobSeeker != null) {
            // The field is prefilled with the account's email address and locked, so the social
            // request always carries that address as its username.
            username.setText(jobSeeker.getEmailAddress());
            username.setEnabled(false);
            ((TextView)findViewById(R.id.body)).setVisibility(View.VISIBLE);
        }

        // Hide the default action bar
        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.hide();
        }

        // The bundle is null only on a fresh creation, so the viewed event is not fired again
        // after a rotation.
        if (bundle == null) {
            EventService.fireLoginViewedEvent(this, jobSeeker != null ? PLATFORM_FACEBOOK : "velvevel");
        }

        // With jobSeeker set this gives "Authentication: Social Login", otherwise "Authentication:
        // Velvevel Login". Unlike the viewed event, it is tracked on every creation.
        String adobeLoginPageName = "Authentication: " + (jobSeeker != null ? "Social" : "Velvevel") + " Login";
        EventService.trackAdobeAppState(adobeLoginPageName, null);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog and soft keyboard are removed whenever the screen pauses. The
        // keyboard is hidden using the content view's window token.
        hideDialog();
        View v = findViewById(android.R.id.content);
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets onCreate restore the social flow after process or configuration recreation.
        outState.putParcelable(JOB_SEEKER, jobSeeker);
        super.onSaveInstanceState(outState);
    }

    /**
     * Enabled state and text color always change together. A null button is ignored.
     * onActionSignIn disables the button before a request, and each callback re-enables it.
     */
    private void changeButtonState(Button button, boolean clickable) {
        if (button != null) {
            if (clickable) {
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setEnabled(false);
                button.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Handles the plain sign-in result. On success it shows the welcome toast with the returned
     * account, fires the "velvevel" success event, runs post-sign-in initialization, logs a
     * Firebase "sign_in" event and schedules the saved-posting job.
     */
    private JobseekerAuthenticationCallback velvevelSignInCallback = new JobseekerAuthenticationCallback( ) {

        @Override
        public void success( JobSeeker result ) {
            changeButtonState(button, true);
            showPostSignInWelcomeToast( result, getString( R.string.welcome_back ) );
            EventService.fireLoginSuccessEvent(SignInDialogActivity.this, result, "velvevel");
            Services.getJobSeekerService().postSignInInitialization(getApplicationContext(), result);
            mFirebaseAnalytics.logEvent( "sign_in", new Bundle() );
            scheduleSavedPostingJob();
        }

        @Override
        public void failure( Exception exception, String reasonName, String reasonText ) {
            // The dialog is hidden even when finishing. All other UI updates and the failure event
            // are skipped once the activity is finishing.
            hideDialog();

            if (!isFinishing()) {
                changeButtonState(button, true);
                if (exception != null) {
                    String errorMsg;
                    if (exception instanceof UnauthorizedException) {
                        username.setError(getString(R.string.we_couldnt_log_you_in));
                    } else if (exception instanceof ValidationException) {
                        ValidationException e = (ValidationException) exception;
                        List<String> messages = e.getMessages();
                        // The first server message picks the text. For example,
                        // ["userDoesNotExist"] uppercases to USERDOESNOTEXIST and shows the
                        // account-doesn't-exist text. A null or empty list, or a null first entry,
                        // leaves msg empty and falls to default.
                        String msg = "";
                        if (messages != null && messages.size() > 0 ) {
                            msg = messages.get(0) != null ? messages.get(0) : "";
                        }

                        // Locale.ROOT keeps the uppercase form the same on every device locale, so
                        // the case labels still match.
                        switch (msg.toUpperCase(Locale.ROOT)) {
                            case "USERDOESNOTEXIST":
                                errorMsg = getString(R.string.we_couldnt_log_you_in_account_doesnt_exist);
                                break;

                            case "INVALIDPASSWORD":
                                errorMsg = getString(R.string.we_couldnt_log_you_in);
                                break;

                            case "RESETPASSWORD":
                                errorMsg = getString(R.string.we_couldnt_log_you_in);
                                break;

                            default:
                                errorMsg = getString(R.string.we_couldnt_log_you_in);
                                break;
                        }

                        // A validation failure shows the same text twice: as the username error
                        // and as a long toast.
                        username.setError(errorMsg);
                        Toast.makeText(SignInDialogActivity.this, errorMsg, Toast.LENGTH_LONG).show();

                    } else if (exception instanceof NetworkException) {
                        Toast.makeText(SignInDialogActivity.this, getString(R.string.we_couldnt_log_you_in_check_network), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SignInDialogActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                    }

                } else if (!NetworkUtilities.isNetworkActive(getApplicationContext())) {
                    Toast.makeText(SignInDialogActivity.this, getString(R.string.we_couldnt_log_you_in_check_network), Toast.LENGTH_LONG).show();
                } else {
                    username.setError(getString(R.string.we_couldnt_log_you_in));
                }
                // Fired once for every failure branch while not finishing. The service's
                // reasonName and reasonText are passed through unchanged.
                EventService.fireLoginFailureEvent(SignInDialogActivity.this, "velvevel", reasonName, reasonText);
            }
        }
    };

    /**
     * Handles the Facebook-linking result. The welcome toast uses the jobSeeker from the intent,
     * while the events and initialization use the account in the response. It also fires a
     * linked-account event.
     */
    private ICallback<SocialAuthenticationResponse> socialSignInCallback = new ICallback<SocialAuthenticationResponse>( ) {

        @Override
        public void success( SocialAuthenticationResponse result ) {
            changeButtonState(button, true);
            showPostSignInWelcomeToast(jobSeeker, getString(R.string.welcome_back));
            EventService.fireLoginSuccessEvent(SignInDialogActivity.this, result.getJobSeeker(), PLATFORM_FACEBOOK);
            EventService.fireLinkedAccountEvent(SignInDialogActivity.this, result.getJobSeeker());
            Services.getJobSeekerService().postSignInInitialization(getApplicationContext(), result.getJobSeeker());
            mFirebaseAnalytics.logEvent( "sign_in", new Bundle() );
            scheduleSavedPostingJob();
        }

        @Override
        public void failure( Exception exception ) {
            hideDialog();

            changeButtonState(button, true);
            if (exception != null) {
                // Only a ValidationException whose invalidLogin() is true marks the username. Any
                // other ValidationException is neither Unauthorized nor Network, so it ends in the
                // unknown-error toast.
                if (exception instanceof ValidationException && ((ValidationException) exception).invalidLogin()) {
                    username.setError(getString(R.string.we_couldnt_log_you_in));
                } else if (exception instanceof UnauthorizedException) {
                    // In this flow an UnauthorizedException marks the password field, not the
                    // username.
                    password.setError(getString(R.string.we_couldnt_log_you_in));
                } else if (exception instanceof NetworkException) {
                    Toast.makeText(SignInDialogActivity.this, getString(R.string.we_couldnt_log_you_in_check_network), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SignInDialogActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                }
            } else if (!NetworkUtilities.isNetworkActive(getApplicationContext())) {
                Toast.makeText(SignInDialogActivity.this, getString(R.string.we_couldnt_log_you_in_check_network), Toast.LENGTH_LONG).show();
            } else {
                username.setError(getString(R.string.we_couldnt_log_you_in));
            }
            // The failure event is sent with null reason name and text, unlike the plain flow.
            EventService.fireLoginFailureEvent(SignInDialogActivity.this, PLATFORM_FACEBOOK, null, null);
        }
    };

    public void onActionForgotPassword( View v ) {
        // The reset page URL comes from the remote config key "s_password_reset_url". It opens in
        // WebViewActivity on top of this screen, which stays in place.
        String url = RemoteConfig.settings.getString("s_password_reset_url");
        Intent myIntent = new Intent(this, WebViewActivity.class);
        myIntent.putExtra( "loginRequired", false );
        myIntent.putExtra( "pageTitle", getResources().getString( R.string.forgot_password ) );
        myIntent.putExtra( "showMenu", true );
        myIntent.putExtra( "url", url );
        SignInDialogActivity.this.startActivity(myIntent);
    }

    public void onActionShow( View v ) {

        TextView textView = (TextView) v;
        String showText = textView.getText().toString();

        // The button label itself holds the toggle state: while it reads show_password the field
        // is masked, and a tap unmasks it and relabels the button hide.
        if (showText.equals(getString(R.string.show_password))){
            password.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            textView.setText(getString(R.string.hide));
        } else {
            password.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT );
            textView.setText(getString(R.string.show_password));
        }

        // Puts the cursor after the last character once the input type has changed.
        password.setSelection(password.getText().length());
    }

    public void onActionSignIn( View v ) {
        // Only the username is checked. The password's error is cleared but its content is not
        // validated before sending.
        boolean isValid = true;
        username.setError(null);

        if (!StringUtilities.isValidUsername(username)) {
            username.setError( getString( R.string.please_enter_a_valid ) );
            isValid = false;
        }

        password.setError( null );

        if (isValid) {

            showDialog(getString(R.string.just_a_moment_logging_in));
            changeButtonState(button, false);
            AuthenticationService service = new AuthenticationService();

            // jobSeeker decides which service call and which callback are used.
            if (jobSeeker != null) {
                SocialAuthenticationRequest request = new SocialAuthenticationRequest();
                request.setPassword(password.getText().toString());
                request.setUsername(username.getText().toString());
                request.setSocialPlatform(PLATFORM_FACEBOOK);

                // The social user id comes from the first linked account. With no linked accounts
                // the request is sent without one.
                if (jobSeeker.getLinkedAccounts() != null && !jobSeeker.getLinkedAccounts().isEmpty()) {
                    request.setSocialUserId(jobSeeker.getLinkedAccounts().get(0).getAccountId());
                }

                service.signInWithSocial(this, request, socialSignInCallback);
            } else {
                service.signIn(this, username.getText().toString(), password.getText().toString(), velvevelSignInCallback);
            }
        }
    }

    /**
     * Supplies the layout for the base class. onCreate looks up action_sign_in, password, username
     * and body in it.
     */
    @Override
    protected int getContentView() {
        return R.layout.dialog_sign_in;
    }

}

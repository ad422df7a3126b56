/*
 * Collects an email-style username, a password and its confirmation, a postal code and a job-alert
 * opt-in. It checks them locally, then registers a new job seeker or, when one is already cached,
 * signs in with the entered credentials. A single RegisterRequest belongs to the activity and is
 * refilled on each submit before the service call. Results arrive through two callbacks, and most
 * failures go through onFailure, which maps server field names to field errors and a toast. On
 * first creation the postal code is prefilled by reverse-geocoding the last known device location.
 */
package com.velvevel.jobseeker.app.authentication;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.AuthenticationDialogActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.authentication.RegisterRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.authentication.AuthenticationService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.location.GeocodeObservable;
import com.velvevel.location.LegacyLocationService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class RegisterDialogActivity extends AuthenticationDialogActivity {

    private static final String TAG = "RegisterDialogActivity";

    /**
     * Created once per activity instance and reused, so each submit overwrites the fields of the
     * previous attempt.
     */
    private final RegisterRequest registerRequest;

    /**
     * The submit button, found by the action_sign_in id; it is disabled while a request is in
     * flight and re-enabled on failure.
     */
    private Button button;

    EditText password;
    EditText confirmPassword;
    EditText postalCode;
    TextView termsAndConditions;
    EditText username;

    private FirebaseAnalytics mFirebaseAnalytics;

    public RegisterDialogActivity() {
        super();

        this.registerRequest = new RegisterRequest();
    }

    /**
     * Treats the keyboard's Done action as a submit and returns true to consume it; any other
     * action returns false so the system handles it.
     */
    TextView.OnEditorActionListener keyboardRegisterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onActionRegister(textView);
                return true;
            }

            return false;
        }
    };

    /**
     * Registration success hides the progress dialog and re-enables the button, then shows the
     * welcome toast, fires the registration event, schedules the saved-posting sync and logs a
     * Firebase SIGN_UP event with no parameters.
     */
    private JobseekerAuthenticationCallback jobSeekerRegistrationCallback = new JobseekerAuthenticationCallback() {
        @Override
        public void success(JobSeeker jobSeeker) {

            hideDialog();
            changeButtonState(button, true);

            showPostSignInWelcomeToast(jobSeeker, getString(R.string.welcome));

            EventService.fireRegistrationSuccessEvent(RegisterDialogActivity.this, jobSeeker, "velvevel");

            scheduleSavedPostingJob();

            Bundle bundle = new Bundle();
            // mFirebaseAnalytics is assigned in onCreate, so this callback relies on onCreate
            // having run before any request was sent.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
        }

        @Override
        public void failure(Exception error, String reasonName, String reasonText) {
            onFailure(error, reasonName, reasonText);
        }
    };

    /**
     * Used when a job seeker was already cached and the submit became a sign-in; on success the
     * button stays disabled and the signed-in job seeker is initialized.
     */
    private JobseekerAuthenticationCallback jobSeekerSignInCallback = new JobseekerAuthenticationCallback() {
        @Override
        public void success(JobSeeker jobSeeker) {

            hideDialog();
            changeButtonState(button, false);


            Toast.makeText(RegisterDialogActivity.this, getString(R.string.welcome_back), Toast.LENGTH_SHORT).show();

            Services.getJobSeekerService().postSignInInitialization(getApplicationContext(), jobSeeker);

            scheduleSavedPostingJob();
        }

        @Override
        public void failure(Exception error, String reasonName, String reasonText) {
            if (error instanceof ValidationException) {
                final ValidationException validationException = ((ValidationException) error);

                String message = "";
                if (validationException != null && validationException.getMessages() != null && validationException.getMessages().size() > 0 && validationException.getMessages().get(0) != null) {
                    message = validationException.getMessages().get(0);
                }
                // Locale.ROOT keeps the case conversion from changing with the device language, so
                // a message such as "UserDoesNotExist" matches "USERDOESNOTEXIST". An empty or
                // missing message list leaves "" and falls to the default branch.
                message = message.toUpperCase(Locale.ROOT);

                switch (message) {
                    case "USERDOESNOTEXIST":
                        //the user was created but we couldn't log them in.
                        hideDialog();
                        changeButtonState(button, true);
                        Toast.makeText(RegisterDialogActivity.this, R.string.we_couldnt_log_you_in, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        onFailure(error, reasonName, reasonText);
                }


            } else {
                onFailure(error, reasonName, reasonText);
            }
        }
    };

    // =============================================================================================
    // Setup
    // =============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        button = findViewById(R.id.action_sign_in);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmPassword);
        postalCode = findViewById(R.id.postalCode);
        username = findViewById(R.id.username);
        termsAndConditions = findViewById(R.id.termsAndConditions);
        // Makes links in the terms text clickable.
        termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        setKeyboardRegisterActionListener();

        // A null bundle means first creation, so the postal prefill and the registration-viewed
        // event skip recreation after rotation; the app-state tracking below runs on every
        // creation.
        if (savedInstanceState == null) {

            // try to prepopulate postalCode if device location is enabled
            Location location = Location.fromAndroidLocation(LegacyLocationService.getLastKnownLocation());

            if (location != null && location.isValid()) {
                // The blocking lookup runs off the main thread. At most one address is requested.
                // Geocoder I/O errors are logged and the field stays as it was.
                new GeocodeObservable(this).createReverseGeocoder(Locale.getDefault(), location.getLatitude(), location.getLongitude(), 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(addresses -> {
                            // An empty result leaves the postal code field untouched.
                            if (!addresses.isEmpty()) {
                                postalCode.setText(addresses.get(0).getPostalCode());
                            }
                        }, e -> Log.d(TAG, "Unable to get postal code", e));
            }

            EventService.fireRegistrationViewedEvent(this, "velvevel");
        }

        EventService.trackAdobeAppState("Authentication: Velvevel Registration", null);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_register;
    }

    @Override
    protected void onPause() {
        super.onPause();

        hideDialog();

        // Hides the soft keyboard using the root content view's window token, so it does not stay
        // open over the next screen.
        View view = findViewById(android.R.id.content);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // =============================================================================================
    // Button Text View Action Handler
    // =============================================================================================

    private void setKeyboardRegisterActionListener() {
        confirmPassword.setOnEditorActionListener(keyboardRegisterListener);
        postalCode.setOnEditorActionListener(keyboardRegisterListener);
    }

    // =============================================================================================
    // Button Text View Action Handler
    // =============================================================================================

    public void onActionCancel(View view) {
        finish();
    }

    /**
     * Runs every check rather than stopping at the first, so each invalid field shows its error.
     * Focus ends on the last failing field that requests it, so postal code wins over confirm
     * password, which wins over password; the username check sets no focus. For example, a short
     * password plus a mismatch marks both fields and leaves focus on confirm password.
     */
    public void onActionRegister(View view) {
        username.setError(null);
        boolean validForm = true;

        if (!StringUtilities.isValidUsername(username)) {
            username.setError(getString(R.string.please_enter_a_valid));
            validForm = false;
        }

        password.setError(null);
        confirmPassword.setError(null);

        if (!StringUtilities.isValidPassword(password)) {
            password.setError(getString(R.string.passwords_must_be_8));
            validForm = false;
            password.requestFocus();
        }

        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.passwords_must_match));
            validForm = false;
            confirmPassword.requestFocus();
        }

        CheckBox jobAlert = findViewById(R.id.jobAlert);

        postalCode.setError(null);
        // The postal code is required only when job alerts are checked.
        if (null != jobAlert && jobAlert.isChecked() && StringUtilities.isNullOrEmpty(postalCode)) {
            postalCode.setError(getString(R.string.job_alert_messages_are));
            validForm = false;
            postalCode.requestFocus();
        }

        if (validForm) {

            showDialog(getString(R.string.just_a_moment_creating_account));

            changeButtonState(button, false);

            // The opt-in and password are written into the shared request only once the form
            // passes.
            registerRequest.setJbeEnabled(jobAlert.isChecked());
            registerRequest.setPassword(password.getText().toString());

            final AuthenticationService service = new AuthenticationService();

            JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(getApplicationContext());
            // With no cached job seeker, a new one is built from the username and postal code and
            // registered; otherwise the cached one gets the username as its email address and a
            // sign-in is attempted.
            if (jobSeeker == null) {

                //create a new jobSeeker with what this activity provides
                jobSeeker = new JobSeeker(null, null, null, null, null, null, username.getText().toString(), null, null, null, null, null, null, postalCode.getText().toString(), null, null, null);
                registerRequest.setJobSeeker(jobSeeker);

                service.register(this, registerRequest, jobSeekerRegistrationCallback);
            } else {
                //attempt to log in

                jobSeeker.setEmailAddress(username.getText().toString());

                //set required props
                registerRequest.setJobSeeker(jobSeeker);

                // Sign-in sends the email and password read back from the request just filled, so
                // those setters must run first.
                service.signIn(this, registerRequest.getJobSeeker().getEmailAddress(), registerRequest.getPassword(), jobSeekerSignInCallback);
            }
        }
    }

    /**
     * Decides the direction by comparing the link's label with the show_password string, then
     * switches both password fields between visible and masked input and swaps the label.
     */
    public void onActionShow(View view) {
        TextView actionShow = (TextView) view;

        if (actionShow.getText().toString().equals(getString(R.string.show_password))) {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            actionShow.setText(getString(R.string.hide));
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            actionShow.setText(getString(R.string.show_password));
        }

        // Changing the input type moves the cursor, so it is put back at the end of the password;
        // the confirm field's cursor is not moved.
        password.setSelection(password.getText().length());
    }

    /**
     * Shared failure path: hides the dialog, re-enables the button, shows field errors or a toast,
     * and always fires the registration failure event with the given reason. A null error picks
     * the network or generic toast based on current connectivity.
     */
    private void onFailure(Exception error, String reasonName, String reasonText) {

        hideDialog();

        changeButtonState(button, true);

        if (null != error) {
            if (error instanceof ValidationException) {

                View focus = null;

                List<String> messages = ((ValidationException) error).getMessages();

                // Server field names map to form errors and unknown names are ignored. A later
                // match replaces the focus target, so ["Password", "Username"] marks both fields
                // and focuses username with the account-exists message.
                for (String message : messages) {
                    if (message.equals("EmailAddress")) {
                        username.setError(getString(R.string.please_enter_a_valid));
                        focus = username;
                    } else if (message.equals("Password")) {
                        password.setError(getString(R.string.passwords_must_be_8));
                        focus = password;
                    } else if (message.equals("PostalCode")) {
                        postalCode.setError(getString(R.string.job_alert_messages_are));
                        focus = postalCode;
                    } else if (message.equals("Username")) {
                        username.setError(getString(R.string.an_account_with_this_email));
                        focus = username;
                    }
                }

                if (null != focus) {
                    focus.requestFocus();
                }

                Toast.makeText(RegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkException) {
                Toast.makeText(RegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account_check_network), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(RegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_SHORT).show();
            }
        } else if (!NetworkUtilities.isNetworkActive(getApplicationContext())) {
            Toast.makeText(RegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account_check_network), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(RegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_LONG).show();
        }

        EventService.fireRegistrationFailureEvent(this, "velvevel", reasonName, reasonText);
    }

    /**
     * True enables the button with white text; false disables it with gray text. A null button is
     * ignored.
     */
    private void changeButtonState(Button button, boolean state) {
        if (null != button) {
            if (state) {
                button.setEnabled(true);
                button.setTextColor(getResources().getColor(R.color.white));
            } else {
                button.setEnabled(false);
                button.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }
}

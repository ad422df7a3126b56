/*
 * Completes an account registration that started from a social sign-in (the events are tagged
 * "facebook"). The screen prefills name, email and birth date from a JobSeeker passed in the
 * launching intent. It also tries to fill the postal code by reverse geocoding the last known
 * location. The birth date is picked through a DatePickerDialog that reports back through
 * notifyDateSelected. onActionRegister checks every field, copies the values into that same
 * JobSeeker and sends a RegisterRequest through AuthenticationService; socialRegisterCallback then
 * either finishes with RESULT_OK or maps the errors onto fields. The jobSeeker field is the shared
 * state: it is saved in onSaveInstanceState, restored in onCreate and expected to be set when
 * registration runs.
 */
package com.velvevel.jobseeker.app.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.AuthenticationDetailBaseActivity;
import com.velvevel.jobseeker.app.profile.widgets.DatePickerDialog;
import com.velvevel.jobseeker.app.profile.widgets.DatePickerListener;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.authentication.RegisterRequest;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.authentication.AuthenticationService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.DateUtilities;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.location.GeocodeObservable;
import com.velvevel.location.LegacyLocationService;
import com.velvevel.remoteconfig.RemoteConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SocialRegisterDialogActivity extends AuthenticationDetailBaseActivity implements DatePickerListener {

    private static final String TAG = "SocialRegisterDialogAct";
    /**
     * Any age below this, including the 0 left by a birth date that can't be parsed, makes
     * setBirthdayValidation fail.
     */
    private static final int MINIMUM_AGE = 14;
    /**
     * One key serves both the intent extra and the saved-state bundle entry, so both paths read
     * the same name.
     */
    private static final String JOB_SEEKER = "jobSeeker";

    /**
     * Kept as a field so that onPause, notifyDateSelected and the failure callback can dismiss
     * whichever picker is open.
     */
    private Dialog datePickerDialog;

    private EditText birthday;

    private TextView birthdayValidation;

    private Button button;

    private EditText firstName;

    private EditText lastName;

    private EditText password;

    private EditText confirmPassword;

    private EditText postalCode;

    private EditText username;
    /**
     * Holds the birth date that is actually sent at registration. If neither the intent nor a pick
     * sets it, it still holds the moment the activity was created.
     */
    private Calendar calendar = Calendar.getInstance();
    private JobSeeker jobSeeker;

    @Override
    protected int getContentView() {
        return R.layout.dialog_social_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.birthday = (EditText) findViewById(R.id.birthday);
        this.birthdayValidation = (TextView) findViewById(R.id.birthday_validation);
        this.button = (Button) findViewById(R.id.button);
        this.firstName = (EditText) findViewById(R.id.first_name);
        this.lastName = (EditText) findViewById(R.id.last_name);
        this.password = (EditText) findViewById(R.id.password);
        this.confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        this.postalCode = (EditText) findViewById(R.id.postal_code);
        this.username = (EditText) findViewById(R.id.username);

        // On recreation only the model is restored. The form fields are not refilled here, and no
        // new geocoding lookup is started.
        if (savedInstanceState != null) {
            jobSeeker = savedInstanceState.getParcelable(JOB_SEEKER);
        } else {
            if (getIntent() != null) {
                jobSeeker = getIntent().getParcelableExtra(JOB_SEEKER);

                if (jobSeeker != null) {
                    this.firstName.setText(jobSeeker.getFirstName());
                    this.lastName.setText(jobSeeker.getLastName());
                    this.username.setText(jobSeeker.getEmailAddress());

                    if (jobSeeker.getBirthDate() != null) {
                        // With this pattern a birth date of 5 March 1990 shows as "March 5, 1990".
                        // onActionBirthday and setBirthdayValidation parse the text back with the
                        // same pattern, so all three must stay in step.
                        String text = DateUtilities.formatDate(jobSeeker.getBirthDate(), "MMMM d, yyyy");
                        this.birthday.setText(text);
                    }
                }
                // Uses the cached last known location rather than asking for a fresh fix, so the
                // postal code may stay empty.
                Location location = Location.fromAndroidLocation(LegacyLocationService.getLastKnownLocation());

                //Only make the call if we have a valid Location object.
                if (location != null && location.isValid()) {
                    // The blocking lookup runs off the main thread. Asks for at most one address.
                    // The first result's postal code goes into both the model and the field.
                    new GeocodeObservable(this).createReverseGeocoder(Locale.getDefault(), location.getLatitude(), location.getLongitude(), 1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(addresses -> {
                                if (!addresses.isEmpty()) {
                                    String postalCode = addresses.get(0).getPostalCode();
                                    jobSeeker.setPostalCode(postalCode);
                                    this.postalCode.setText(postalCode);
                                }
                            }, e -> Log.d(TAG, "Unable to get postal code", e));
                }
            }
        }

        // Runs for both fresh and restored starts, so the calendar matches the model's birth date
        // either way.
        if (jobSeeker != null && jobSeeker.getBirthDate() != null) {
            calendar.setTime(jobSeeker.getBirthDate());
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
        // The "viewed" event fires only on first creation, not after a rotation, while the app
        // state is tracked every time.
        if (savedInstanceState == null) {
            EventService.fireRegistrationViewedEvent(this, "facebook");
        }

        EventService.trackAdobeAppState("Authentication: Social Registration", null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dialogs and the soft keyboard are closed on pause so they don't outlive the visible
        // window.
        hideDialog();

        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }

        View view = findViewById(android.R.id.content);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The model is stored before calling super, so it travels in the same bundle that onCreate
        // later receives.
        outState.putParcelable(JOB_SEEKER, jobSeeker);

        super.onSaveInstanceState(outState);
    }
    public void onActionBirthday(View view) {
        Date currentDate = null;

        // The text shown in the field is parsed back so the picker can open on the date already
        // chosen. Whatever getDateFromString returns is passed straight through.
        if (birthday.getText() != null) {
            currentDate = DateUtilities.getDateFromString(birthday.getText().toString(), "MMMM d, yyyy");
        }

        // A new picker is built on every tap, and the field is overwritten so later dismiss calls
        // reach the latest one.
        datePickerDialog = new DatePickerDialog(this, this, currentDate, R.string.birth_date, "");

        // The guard keeps a dialog from being shown on an activity that is already finishing.
        if (!isFinishing()) {
            datePickerDialog.show();
        }
    }

    @Override
    public void notifyDateSelected(Date date, String tag) {
        String text = DateUtilities.formatDate(date, "MMMM d, yyyy");
        birthday.setText(text);
        // The calendar, not the field text, is what onActionRegister later copies into the model.
        calendar.setTime(date);
        // Kept on the saved job seeker too, so the calendar is seeded with it after recreation.
        if (jobSeeker != null) {
            jobSeeker.setBirthDate(date);
        }

        // Checking again right away clears or shows the age error as soon as a date is picked.
        this.setBirthdayValidation();
        hideDialog();

        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
    }

    public void onActionPrivacy(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("loginRequired", false);
        intent.putExtra("showMenu", false);
        intent.putExtra("url", RemoteConfig.settings.getString("s_privacy_url"));
        startActivity(intent);
    }

    /**
     * Clears the previous error, then works out the age from the field text. If parsing throws,
     * age stays 0 and validation fails, so an empty birthday is rejected. For example, an age of
     * 13 sets the error and returns false, while 14 returns true.
     */
    public Boolean setBirthdayValidation() {
        birthdayValidation.setError(null);

        Boolean validated = false;

        int age = 0;

        try {
            age = DateUtilities.getAge(birthday.getText().toString().trim(), "MMMM d, yyyy");
        } catch (Exception e) {
            Log.d("birthdate", "unable to calculate age from birthdate");
        }

        if (age < MINIMUM_AGE) {
            birthdayValidation.setError(getString(R.string.you_must_be_14_years_old_to_use_the_velvevel_app));
        } else {
            validated = true;
        }

        return validated;
    }

    /**
     * Every check runs without stopping at the first failure, so all field errors appear together.
     * Age is judged from the field text, but the date that is sent comes from the calendar.
     */
    public void onActionRegister(View view) {
        Boolean isValid = this.setBirthdayValidation();

        firstName.setError(null);

        if (StringUtilities.isNullOrEmpty(firstName)) {
            firstName.setError(getString(R.string.first_name_is_required));
            isValid = false;
        }

        lastName.setError(null);

        if (StringUtilities.isNullOrEmpty(lastName)) {
            lastName.setError(getString(R.string.last_name_is_required));
            isValid = false;
        }

        password.setError(null);
        confirmPassword.setError(null);

        if (!StringUtilities.isValidPassword(password)) {
            password.setError(getString(R.string.passwords_must_be_8));
            password.requestFocus();
            isValid = false;
        }


        // This runs after the password rule, so both errors can show at once and focus ends up on
        // the confirmation field.
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.passwords_must_match));
            confirmPassword.requestFocus();
            isValid = false;
        }

        postalCode.setError(null);

        if (StringUtilities.isNullOrEmpty(postalCode)) {
            postalCode.setError(getString(R.string.job_alert_messages_are));
            isValid = false;
        }

        username.setError(null);

        if (!StringUtilities.isValidUsername(username)) {
            username.setError(getString(R.string.please_enter_a_valid));
            isValid = false;
        }

        // The button is greyed out so the request can't be sent twice. Either callback path
        // enables it again.
        if (isValid) {
            showDialog(getString(R.string.just_a_moment_creating_account));
            changeButtonState(button, false);
            jobSeeker.setBirthDate(calendar.getTime());
            jobSeeker.setEmailAddress(username.getText().toString());
            jobSeeker.setFirstName(firstName.getText().toString());
            jobSeeker.setLastName(lastName.getText().toString());
            jobSeeker.setPostalCode(postalCode.getText().toString());

            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.setJobSeeker(jobSeeker);
            registerRequest.setJbeEnabled(true);
            registerRequest.setPassword(password.getText().toString());

            AuthenticationService authenticationService = new AuthenticationService();
            authenticationService.register(this, registerRequest, socialRegisterCallback);
        }
    }

    /**
     * Toggles visibility by comparing the tapped view's label with the show_password string, so
     * the label doubles as the state.
     */
    public void onActionShow(View view) {
        TextView show = (TextView)view;
        if (show.getText().toString().equals(getString(R.string.show_password))) {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            show.setText(getString(R.string.hide));
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            show.setText(getString(R.string.show_password));

        }
        // Puts the cursor back at the end of the text after the input type change.
        password.setSelection(password.getText().length());
    }

    public void onActionTerms(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("loginRequired", false);
        intent.putExtra("showMenu", false);
        intent.putExtra("url", RemoteConfig.settings.getString("s_terms_url"));
        startActivity(intent);
    }

    /**
     * Does nothing for a null button. Enabled uses white text and disabled uses gray.
     */
    private void changeButtonState(Button button, boolean enabled) {
        if(button != null) {
            if (enabled) {
                button.setEnabled(true);
                button.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                button.setEnabled(false);
                button.setTextColor(this.getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Handles the result of AuthenticationService.register for this screen.
     */
    private JobseekerAuthenticationCallback socialRegisterCallback = new JobseekerAuthenticationCallback() {

        // With a welcome string W and the first name Ana the toast reads "W, Ana."; with no first
        // name it reads "W.".
        @Override
        public void success(final JobSeeker jobSeeker) {
            changeButtonState(SocialRegisterDialogActivity.this.button, true);

            String message = getString(R.string.welcome);

            if (!StringUtilities.isNullOrEmpty(jobSeeker.getFirstName())) {
                message += ", " + jobSeeker.getFirstName();
            }
            message += ".";

            Toast.makeText(SocialRegisterDialogActivity.this, message, Toast.LENGTH_LONG).show();
            EventService.fireRegistrationSuccessEvent(SocialRegisterDialogActivity.this, jobSeeker,"facebook");

            //Queue up the job to handle saved items.
            SocialRegisterDialogActivity.this.scheduleSavedPostingJob();
            // RESULT_OK tells the caller that the account now exists before this screen closes.
            SocialRegisterDialogActivity.this.setResult(Activity.RESULT_OK);
            SocialRegisterDialogActivity.this.finish();
        }

        @Override
        public void failure(Exception exception, String errorType, String errorMessage) {
            // Hides the progress dialog and any open picker, and enables the button again, so the
            // user can correct the fields and retry.
            hideDialog();

            if (datePickerDialog != null) {
                datePickerDialog.dismiss();
            }

            changeButtonState(SocialRegisterDialogActivity.this.button, true);

            EventService.fireRegistrationFailureEvent(SocialRegisterDialogActivity.this, "facebook", errorType, errorMessage);

            if (exception != null) {
                if (exception instanceof ValidationException) {
                    ValidationException validationException = (ValidationException) exception;

                    // Each message is a field key. Keys not listed are ignored. "EmailAddress" and
                    // "Username" both mark the username field, so when both arrive the later one's
                    // text wins.
                    for (String message : validationException.getMessages()) {
                        switch (message) {
                            case "BirthDate":
                                SocialRegisterDialogActivity.this.birthdayValidation.setError(getString(R.string.you_must_be_14_years_old_to_use_the_velvevel_app));
                                break;
                            case "EmailAddress":
                                username.setError(getString(R.string.please_enter_a_valid));
                                break;
                            case "Password":
                                SocialRegisterDialogActivity.this.password.setError(getString(R.string.passwords_must_be_8));
                                break;
                            case "PostalCode":
                                SocialRegisterDialogActivity.this.postalCode.setError(getString(R.string.job_alert_messages_are));
                                break;
                            case "Username":
                                username.setError(getString(R.string.an_account_with_this_email));
                                break;
                        }
                    }
                } else if (exception instanceof NetworkException) {
                    Toast.makeText(SocialRegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account_check_network), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SocialRegisterDialogActivity.this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failure with no exception at all gets a longer, generic message.
                Toast.makeText(SocialRegisterDialogActivity.this, getString(R.string.we_were_unable_to_create_account), Toast.LENGTH_LONG).show();
            }
        }
    };
}

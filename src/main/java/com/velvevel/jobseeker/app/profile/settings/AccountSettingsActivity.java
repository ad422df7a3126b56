/*
 * Lets a signed-in job seeker change their email address, change their password, or sign out.
 * onCreate injects dependencies, then wires the three buttons only if a cached job seeker exists;
 * otherwise it hands off to authentication. onActivityResult restarts the screen after a
 * successful login. The four EditText fields carry Saripaar rules, and each button builds a fresh
 * Validator and strips the rules of the fields it does not use. Only on a successful validation
 * does the action call the job seeker service, and a server success shows a toast and finishes the
 * activity.
 */
package com.velvevel.jobseeker.app.profile.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.velvevel.Services;
import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.SearchIntentHelper;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.exceptions.NetworkException;
import com.velvevel.jobseeker.exceptions.ValidationException;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.NetworkUtilities;
import com.velvevel.worker.di.components.DaggerAccountSettingsComponent;

import java.util.List;

public class AccountSettingsActivity extends Activity {
	/**
	 * Bundle keys for the typed text of the four fields, read back in onCreate when the activity
	 * is recreated.
	 */
	private static final String EMAIL_ADDRESS = "emailAddress";
    private static final String OLD_PASSWORD = "oldPassword";
    private static final String NEW_PASSWORD = "newPassword";
    private static final String CONFIRMED_PASSWORD = "confirmedPassword";

    /**
     * Checked only by the email action; the password action removes these rules before validating.
     */
    @NotEmpty
	@Email
	private EditText emailAddress;

    /**
     * Only required to be non-empty; unlike the new-password fields, it has no length rule.
     */
    @NotEmpty
    private EditText oldPassword;

    @Password
    @Length(min = 8, messageResId = R.string.passwords_must_be_8)
    private EditText newPassword;

    @ConfirmPassword
    @Length(min = 8, messageResId = R.string.passwords_must_be_8)
    private EditText confirmNewPassword;

	@Override
	protected int getContentView() {
		return R.layout.activity_account_settings;
	}
    /**
     * On return from authentication, if the user is now logged in, the screen is relaunched with
     * its original intent so the new onCreate finds a cached job seeker. This instance finishes
     * either way. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE) {
            if (Services.getJobSeekerService().isLoggedIn()) {
                startActivity(getIntent());
            }

            finish();
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Builds the activity's component from the application-wide component and injects this
        // activity.
        DaggerAccountSettingsComponent.builder()
                .appComponent(ExtensionsKt.getApp(this).getComponent())
                .build().inject(this);

        // With no cached job seeker, the fields stay null and no listener is attached, so the else
        // branch must not touch any of them.
        JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(this);
        if (jobSeeker != null) {
            emailAddress = (EditText) findViewById(R.id.email_address);
            oldPassword = (EditText) findViewById(R.id.old_password);
            newPassword = (EditText) findViewById(R.id.new_password);
            confirmNewPassword = (EditText) findViewById(R.id.confirm_new_password);

            Button changeEmailAddress = (Button) findViewById(R.id.action_email_address);
            changeEmailAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Validator per click means rules removed for one action never leak into
                    // the other.
                    Validator validator = new Validator(AccountSettingsActivity.this);
                    validator.setValidationListener(new Validator.ValidationListener() {
                        @Override
                        public void onValidationSucceeded() {
                            // Reads the cached job seeker again at submit time instead of reusing
                            // the one from onCreate; if it is gone by then, nothing is sent.
                            JobSeeker jobSeeker = Services.getJobSeekerService().getCachedJobSeeker(getApplicationContext());
                            if (jobSeeker != null) {
                                // The new address is written onto the cached object before the
                                // update call is made.
                                jobSeeker.setEmailAddress(emailAddress.getText().toString());

                                Services.getJobSeekerService().updateJobSeeker(getApplicationContext(), jobSeeker, new ICallback<Void>() {
                                    @Override
                                    public void success(Void model) {
                                        Toast.makeText(AccountSettingsActivity.this, R.string.your_email_address_was_successfully, Toast.LENGTH_LONG).show();
                                        finish();
                                    }

                                    @Override
                                    public void failure(Exception error) {
                                        // A NetworkException shows the lost-connection toast, a
                                        // ValidationException shows nothing here, and any other
                                        // exception shows the generic email failure. A null error
                                        // shows the lost-connection toast only when the network is
                                        // inactive, and otherwise nothing.
                                        if (error != null) {
                                            if (error instanceof NetworkException) {
                                                Toast.makeText(AccountSettingsActivity.this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                                            } else if (!(error instanceof ValidationException)) {
                                                Toast.makeText(AccountSettingsActivity.this, R.string.we_werent_able_to_change_your_email, Toast.LENGTH_LONG).show();
                                            }
                                        } else if (!NetworkUtilities.isNetworkActive(AccountSettingsActivity.this)) {
                                            Toast.makeText(AccountSettingsActivity.this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onValidationFailed(List<ValidationError> errors) {
                            displayValidationMessages(errors);
                        }
                    });

                    // Removing the three password fields' rules leaves only @NotEmpty and @Email
                    // on the email field to run.
                    validator.removeRules(oldPassword);
                    validator.removeRules(newPassword);
                    validator.removeRules(confirmNewPassword);
                    validator.validate();
                }
            });

            Button changePassword = (Button) findViewById(R.id.action_password);
            changePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Validator validator = new Validator(AccountSettingsActivity.this);
                    validator.setValidationListener(new Validator.ValidationListener() {
                        @Override
                        public void onValidationSucceeded() {
                            // Sends the old and new passwords; the confirmation field is used only
                            // by validation and is never sent.
                            Services.getJobSeekerService().resetPassword(getApplicationContext(), oldPassword.getText().toString(), newPassword.getText().toString(), new ICallback<Void>() {
                                @Override
                                public void success(Void model) {
                                    Toast.makeText(AccountSettingsActivity.this, R.string.your_password_was_successfully, Toast.LENGTH_LONG).show();
                                    finish();
                                }

                                @Override
                                public void failure(Exception error) {
                                    // Any error other than a NetworkException, including null,
                                    // falls to the generic reset failure message.
                                    if (error instanceof NetworkException) {
                                        Toast.makeText(AccountSettingsActivity.this, R.string.lost_internet_message, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(AccountSettingsActivity.this, R.string.unable_to_reset_password, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onValidationFailed(List<ValidationError> errors) {
                            displayValidationMessages(errors);
                        }
                    });

                    // With the email rules removed, only the old, new and confirm password rules
                    // are checked.
                    validator.removeRules(emailAddress);
                    validator.validate();
                }
            });

            Button signOut = (Button) findViewById(R.id.action_sign_out);
            signOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored event intent is cleared to an empty string on every tap, even
                    // when no job seeker is cached.
                    Services.getSessionService().setEventIntent(getApplicationContext(), "");

                    // Without a cached job seeker the tap ends here: no logout event, no sign-out
                    // and no navigation.
                    if (Services.getJobSeekerService().getCachedJobSeeker(AccountSettingsActivity.this) != null) {
                        // The logout event is fired before signOut so that it still receives the
                        // cached job seeker.
                        EventService.fireLogoutEvent(getApplicationContext(), Services.getJobSeekerService().getCachedJobSeeker(getApplicationContext()));

                        // reset the jobseeker session object
                        Services.getJobSeekerService().signOut(getApplicationContext());

                        // Goes to search after sign-out. CLEAR_TOP closes any activities above an
                        // existing search instance in the task, and finish removes this screen, so
                        // Back cannot return to the settings of the signed-out account.
                        Intent searchIntent = new SearchIntentHelper().getSearchIntent(AccountSettingsActivity.this);
                        searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(searchIntent);
                        finish();
                    }

                }
            });

            // After recreation, the fields are restored from the saved text. On a fresh start,
            // only the email field is prefilled from the cached job seeker.
            if (savedInstanceState != null) {
                emailAddress.setText(savedInstanceState.getString(EMAIL_ADDRESS));
                oldPassword.setText(savedInstanceState.getString(OLD_PASSWORD));
                newPassword.setText(savedInstanceState.getString(NEW_PASSWORD));
                confirmNewPassword.setText(savedInstanceState.getString(CONFIRMED_PASSWORD));
            } else {
                emailAddress.setText(jobSeeker.getEmailAddress());
            }
        } else {
            // No cached job seeker: start authentication instead of building the form.
            startAuthenticationActivity(false);
        }

        // set up the action bar
        setActionBarTitle(getString(R.string.profile_settings));
        // The action bar title and back arrow are set in both branches, including when
        // authentication was started.
        setActionBarBackEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The Up arrow just finishes this activity, returning to whatever screen is below it.
			case android.R.id.home:
                finish();

                return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

    /**
     * Puts each error's collated message on its field with setError; a view that is not an
     * EditText gets a long toast instead. With an empty list, nothing is shown.
     */
    private void displayValidationMessages(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Show the error on the field, or as a toast for other views
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}

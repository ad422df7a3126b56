/*
 * Runs the authentication entry screen, which offers email sign-up, email sign-in and Facebook
 * login, and reports the outcome to its caller through setResult with an AUTHENTICATION_TYPE
 * extra. The Facebook path runs logInWithReadPermissions, then mCallbackManager (fed from
 * onActivityResult), then facebookLoginCallback, then a Graph "me" request in
 * onSuccessfulFacebookLogin, then AuthenticationService.signInWithSocial, then
 * socialSignInCallback. That last callback either completes sign-in or opens a register or sign-in
 * dialog activity, depending on the server status code. Results from those dialogs return through
 * onActivityResult, which finishes with RESULT_OK on success or signs out of Facebook on cancel.
 * The progress dialog and its auto-hide handler are shared across callbacks and torn down in
 * onPause and onDestroy.
 */
package com.velvevel.jobseeker.app.authentication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.authentication.AuthenticationService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.savedpostings.job.SavedPostingSyncWorker;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends Activity {

    public static final int AUTHENTICATION_REQUEST_CODE = 1001;
    public static final int SIGN_IN_FROM_NAV_DRAWER = 2001;

    /**
     * Values for the AUTHENTICATION_TYPE result extra, which tells the caller whether the user
     * signed in or registered.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SIGN_IN = 1;
    public static final int TYPE_REGISTER = 2;

    public static final String AUTHENTICATION_TYPE = "authenticationType";

    private static final String PLATFORM_FACEBOOK = "facebook";
    /**
     * Read permissions requested from Facebook; the Graph request later asks for first name, last
     * name and email, which these permissions cover.
     */
    private static final List<String> PERMISSION_FACEBOOK = Arrays.asList("public_profile", "email");

    /**
     * Intent extra key under which the server's JobSeeker is passed to the social register and
     * sign-in dialogs.
     */
    private static final String JOB_SEEKER = "jobSeeker";

    /**
     * Request codes for the child dialog activities, matched in onActivityResult to decide which
     * result type to report.
     */
    private static final int ACTION_ATTEMPT_REGISTER = 0;
    private static final int ACTION_ATTEMPT_SIGN_IN = 1;
    private static final int ACTION_ATTEMPT_SOCIAL_REGISTER = 2;

    /**
     * Milliseconds the Facebook error dialog stays on screen before delayHideDialog dismisses it.
     */
    private static final int SHORT_DELAY = 2000;

    /**
     * Receives Facebook login results only because onActivityResult forwards every result to it;
     * it is registered with LoginManager in onCreate.
     */
    private CallbackManager mCallbackManager = CallbackManager.Factory.create();

    private AlertDialog alertDialog;

    /**
     * Stays null until the first Facebook login error, so removeHideAlertTimer must check for
     * null.
     */
    private Handler alertDialogTimerHandler;

    TextView actionSignUp;

    /**
     * Handles the backend reply to a Facebook sign-in by its status code: 200 signs in, 404 opens
     * social registration, 409 opens email sign-in. Any other code, or a 200 without a job seeker,
     * does nothing and leaves this screen open.
     */
    private ICallback<SocialAuthenticationResponse> socialSignInCallback = new ICallback<SocialAuthenticationResponse>() {
        @Override
        public void success(SocialAuthenticationResponse response) {

            if (response != null) {
                Intent dialogIntent;

                switch (response.getStatusCode()) {
                    case 200:
                        final JobSeeker jobSeeker = response.getJobSeeker();

                        if (jobSeeker != null) {
                            // Initialization, saved-posting sync and the login event all happen
                            // before finish, so they are done by the time the caller sees
                            // RESULT_OK.
                            Services.getJobSeekerService().postSignInInitialization(getApplicationContext(), jobSeeker);

                            scheduleSavedPostingJob();
                            EventService.fireLoginSuccessEvent(AuthenticationActivity.this, jobSeeker, PLATFORM_FACEBOOK);

                            // With a first name the toast reads welcome_back, a comma, the name
                            // and a period; with a null or empty name it is welcome_back followed
                            // by a period.
                            String message = getString(R.string.welcome_back);
                            if (!StringUtilities.isNullOrEmpty(jobSeeker.getFirstName())) {
                                message += ", " + jobSeeker.getFirstName();
                            }
                            message += ".";
                            Toast.makeText(AuthenticationActivity.this, message, Toast.LENGTH_LONG).show();

                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(AUTHENTICATION_TYPE, TYPE_SIGN_IN);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                        break;
                    // No account matches the Facebook identity, so the user is sent to social
                    // registration with the returned JobSeeker; its result arrives as
                    // ACTION_ATTEMPT_SOCIAL_REGISTER.
                    case 404:
                        // take to register page
                        dialogIntent = new Intent(AuthenticationActivity.this, SocialRegisterDialogActivity.class);
                        dialogIntent.putExtra(JOB_SEEKER, response.getJobSeeker());
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(dialogIntent, ACTION_ATTEMPT_SOCIAL_REGISTER);
                        break;
                    // An account already exists for this identity, so the user is sent to the
                    // email sign-in dialog; its result arrives as ACTION_ATTEMPT_SIGN_IN.
                    case 409:
                        // take to sign in page
                        dialogIntent = new Intent(AuthenticationActivity.this, SignInDialogActivity.class);
                        dialogIntent.putExtra(JOB_SEEKER, response.getJobSeeker());
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(dialogIntent, ACTION_ATTEMPT_SIGN_IN);
                        break;
                }
            } else {
                // A null response also signs the user out of Facebook, so the next attempt starts
                // a fresh Facebook login; a failure callback shows the toast but does not sign
                // out.
                Toast.makeText(getApplicationContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                Services.getJobSeekerService().signOutOfFacebook();
            }
        }

        @Override
        public void failure(Exception exception) {
            Toast.makeText(getApplicationContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    };

    private FacebookCallback<LoginResult> facebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            onSuccessfulFacebookLogin(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            // Creates the handler on first use so the delayed hide can be posted; a new handler
            // replaces any earlier one on each error.
            alertDialogTimerHandler = new Handler();

            showDialog(getString(R.string.unknown_error));

            // Cancels any hide already pending on the current handler before posting a new one, so
            // the dialog stays up for a full SHORT_DELAY.
            removeHideAlertTimer();
            alertDialogTimerHandler.postDelayed(delayHideDialog, SHORT_DELAY);
        }
    };

    // =============================================================================================
    // Activity Lifecycle Methods
    // =============================================================================================

    @Override
    public void finish() {
        // Every exit through finish, including the close button and each successful result, first
        // passes an empty event intent to the session service.
        Services.getSessionService().setEventIntent(this, "");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it is not left attached to the window of a destroyed
        // activity.
        hideDialog();
        super.onDestroy();
    }

    /**
     * Each child dialog reports back here. On RESULT_OK the launching intent is reused as the
     * result, so its extras go back to the caller along with AUTHENTICATION_TYPE. On
     * RESULT_CANCELED the user is signed out of Facebook, so a half-finished social login is not
     * kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent resultIntent;

        switch (requestCode) {
            case ACTION_ATTEMPT_REGISTER:
                if (resultCode == RESULT_OK) {
                    if (getIntent() != null) {
                        resultIntent = getIntent();
                    } else {
                        resultIntent = new Intent();
                    }
                    resultIntent.putExtra(AUTHENTICATION_TYPE, TYPE_REGISTER);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    Services.getJobSeekerService().signOutOfFacebook();
                }
                break;
            case ACTION_ATTEMPT_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    if (getIntent() != null) {
                        resultIntent = getIntent();
                    } else {
                        resultIntent = new Intent();
                    }

                    resultIntent.putExtra(AUTHENTICATION_TYPE, TYPE_SIGN_IN);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    Services.getJobSeekerService().signOutOfFacebook();
                }
                break;
            case ACTION_ATTEMPT_SOCIAL_REGISTER:
                if (resultCode == RESULT_OK) {
                    if (getIntent() != null) {
                        resultIntent = getIntent();
                    } else {
                        resultIntent = new Intent();
                    }

                    resultIntent.putExtra(AUTHENTICATION_TYPE, TYPE_REGISTER);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    Services.getJobSeekerService().signOutOfFacebook();
                }

                break;
        }

        // Forwarded for every request code, including the dialogs' own, because this is how the
        // Facebook SDK delivers the login result to facebookLoginCallback.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView closeScreen = findViewById(R.id.closeScreen);

        closeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EventService.trackAdobeAppState("Authentication: Splash", null);

        // Must be registered before the user taps Facebook login, or the login result has no
        // callback to reach.
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookLoginCallback);
        actionSignUp = findViewById(R.id.actionSignUp);
        actionSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionSignUp();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the pending auto-hide before dismissing the dialog, so no hide runs after the
        // activity is paused.
        removeHideAlertTimer();
        hideDialog();
    }

    private void removeHideAlertTimer() {
        if (null != alertDialogTimerHandler) {
            alertDialogTimerHandler.removeCallbacks(delayHideDialog);
        }
    }

    private Runnable delayHideDialog = new Runnable() {
        @Override
        public void run() {
            hideDialog();
        }
    };

    // =============================================================================================
    // Button Event Handlers
    // =============================================================================================

    public void onActionSignUp() {
        // Both actionSignUp and the dialog's result come back through onActivityResult as
        // ACTION_ATTEMPT_REGISTER, which reports TYPE_REGISTER.
        if (null != actionSignUp) {
            Intent dialogIntent = new Intent(this, RegisterDialogActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityCompat.startActivityForResult(AuthenticationActivity.this, dialogIntent, ACTION_ATTEMPT_REGISTER, null);
        }
    }

    public void onActionFacebook(View view) {
        // Starts Facebook login; the outcome reaches facebookLoginCallback through
        // mCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, PERMISSION_FACEBOOK);
    }

    public void onActionGoogle(View view) {
        Toast.makeText(AuthenticationActivity.this, "Google", Toast.LENGTH_SHORT).show();
    }

    public void onActionSignIn(View view) {
        TextView actionSignIn = findViewById(R.id.action_sign_in);

        if (null != actionSignIn) {
            Intent dialogIntent = new Intent(this, SignInDialogActivity.class);
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityCompat.startActivityForResult(AuthenticationActivity.this, dialogIntent, ACTION_ATTEMPT_SIGN_IN, null);
        }
    }

    /**
     * Shows a progress dialog, then asks the Graph API for the user's first name, last name and
     * email. A good response is turned into a SocialAuthenticationRequest, carrying the raw JSON
     * and the Facebook id, and sent to the backend. A Graph error shows Facebook's message, and a
     * missing id field raises JSONException and shows the generic error.
     */
    private void onSuccessfulFacebookLogin(AccessToken token) {
        showDialog(getString(R.string.just_a_moment));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email");

        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // Hidden before any branch, so the dialog closes whether the Graph call succeeded
                // or not.
                hideDialog();

                if (null != response && null == response.getError()) {
                    try {
                        SocialAuthenticationRequest socialRequest = new SocialAuthenticationRequest();
                        socialRequest.setSocialPlatform(PLATFORM_FACEBOOK);
                        socialRequest.setSocialData(object.toString());
                        socialRequest.setSocialUserId(object.getString("id"));

                        AuthenticationService service = new AuthenticationService();
                        service.signInWithSocial(AuthenticationActivity.this, socialRequest, socialSignInCallback);
                    } catch (JSONException error) {
                        Toast.makeText(AuthenticationActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // In this branch a non-null response always has an error, so reading its
                    // message is reached only when getError returned an object.
                    if (null != response) {
                        Toast.makeText(AuthenticationActivity.this, response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(AuthenticationActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        request.setParameters(parameters);
        // Runs off the main thread; the callback above is delivered later, after this method has
        // returned.
        request.executeAsync();
    }

    // =============================================================================================
    // Job Scheduling
    // =============================================================================================

    private void scheduleSavedPostingJob() {
        // Unique work name: with REPLACE, a new request cancels any pending or running sync under
        // this name, so repeated sign-ins leave one sync queued.
        final String jobTag = "SavedPostingSyncWorker";
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        OneTimeWorkRequest work = OneTimeWorkRequest.from(SavedPostingSyncWorker.class);
        workManager.beginUniqueWork(jobTag, ExistingWorkPolicy.REPLACE, work).enqueue();
    }

    // =============================================================================================
    // Dialog Functions
    // =============================================================================================

    private void hideDialog() {
        // isDestroyed guards against dismissing a dialog whose activity window is already gone.
        if (null != alertDialog && !isDestroyed()) {
            alertDialog.dismiss();
        }
    }

    private void showDialog(String message) {
        // A finishing activity cannot show a dialog. Each call builds a new non-cancelable
        // ProgressDialog, and the field keeps only the latest one, which is the one hideDialog
        // dismisses.
        if (!isFinishing()) {
            alertDialog = new ProgressDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(null);
            alertDialog.setMessage(message);

            alertDialog.show();
        }
    }
}

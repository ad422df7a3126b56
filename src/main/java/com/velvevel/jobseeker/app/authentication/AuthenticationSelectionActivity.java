/*
 * Sign-in choice screen that launches the email sign-in and registration screens or runs a
 * Facebook login. It reports to its caller, through the result intent's authenticationType extra,
 * whether the user signed in or registered. A Facebook login goes from onActionFacebook through
 * the Facebook SDK, whose result onActivityResult passes on to mCallbackManager and so to
 * facebookLoginCallback. onSuccessfulFacebookLogin then fetches profile fields and sends them to
 * the authentication service, whose answer socialSignInCallback routes by status code. Results
 * from the screens it starts return to onActivityResult, which picks a branch from the
 * FINAL_SOURCE extra when present, else from the request code.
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
import com.velvevel.jobseeker.app.authentication.pactsafe.PactSafeActivity;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationRequest;
import com.velvevel.jobseeker.models.authentication.SocialAuthenticationResponse;
import com.velvevel.jobseeker.models.jobseeker.JobSeeker;
import com.velvevel.jobseeker.services.ICallback;
import com.velvevel.jobseeker.services.authentication.AuthenticationService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.StringUtilities;
import com.velvevel.savedpostings.job.SavedPostingSyncWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationSelectionActivity extends Activity {

    /**
     * Sent as the social platform on the sign-in request and named as the platform in the login
     * success event.
     */
    private static final String PLATFORM_FACEBOOK = "facebook";
    /**
     * Extra key under which the job seeker from the social sign-in response is passed to the next
     * screen.
     */
    private static final String JOB_SEEKER = "jobSeeker";
    /**
     * Read permissions asked of Facebook at login; the profile request later asks for first name,
     * last name and email.
     */
    private static final List<String> PERMISSION_FACEBOOK = Arrays.asList("public_profile", "email");
    /**
     * Milliseconds the Facebook error dialog stays up before delayHideDialog hides it.
     */
    private static final int SHORT_DELAY = 2000;

    /**
     * The base Activity clears its authentication flag when a result with this code arrives.
     */
    public final static int AUTHENTICATION_REQUEST_CODE = 1001;

    public static final String AUTHENTICATION_TYPE = "authenticationType";
    public static final String FINAL_SOURCE = "finalSource";
    public static final String HIDE_TOGGLE_BUTTON = "hideToggleButton";

    /**
     * Values placed in the AUTHENTICATION_TYPE extra of the result intent.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_SIGN_IN = 1;
    public static final int TYPE_REGISTER = 2;

    /**
     * Used both as request codes and as FINAL_SOURCE values; onActivityResult reads them back to
     * choose its branch.
     */
    public static final int ACTION_ATTEMPT_REGISTER = 0;
    public static final int ACTION_ATTEMPT_SIGN_IN = 1;
    public static final int ACTION_ATTEMPT_SOCIAL_REGISTER = 2;
    /**
     * A result with this request code takes the first branch of onActivityResult instead of the
     * action-type switch.
     */
    public static final int ACTION_ATTEMPT_PACT_SAFE = 99;


    public static final int SIGN_IN_FROM_NAV_DRAWER = 2001;

    /**
     * Receives every activity result at the end of onActivityResult and relays Facebook login
     * results to facebookLoginCallback, registered in onCreate.
     */
    private CallbackManager mCallbackManager = CallbackManager.Factory.create();


    /**
     * The progress dialog that showDialog creates and hideDialog dismisses.
     */
    private AlertDialog alertDialog;
    /**
     * Created on a Facebook login error to schedule delayHideDialog.
     */
    private Handler alertDialogTimerHandler;

    TextView actionSignUp;

    private final ICallback<SocialAuthenticationResponse> socialSignInCallback = new ICallback<SocialAuthenticationResponse>() {
        @Override
        public void success(SocialAuthenticationResponse response) {

            String message;

            if (response != null) {
                switch (response.getStatusCode()) {
                    // Status 409 opens SignInActivity with the returned job seeker; its result
                    // comes back under ACTION_ATTEMPT_SIGN_IN.
                    case 409:
                        final Intent intent = new Intent(AuthenticationSelectionActivity.this, SignInActivity.class);
                        intent.putExtra(JOB_SEEKER, response.getJobSeeker());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, ACTION_ATTEMPT_SIGN_IN);
                        break;

                    case 200:

                        final JobSeeker jobSeeker = response.getJobSeeker();

                        // A 200 response without a job seeker does nothing, leaving the screen
                        // open with no message.
                        if (jobSeeker != null) {
                            // Sign-in initialization runs first, then the saved-postings sync is
                            // queued and the login event fired.
                            Services.getJobSeekerService().postSignInInitialization(getApplicationContext(), jobSeeker);

                            scheduleSavedPostingJob();

                            // Login success
                            EventService.fireLoginSuccessEvent(AuthenticationSelectionActivity.this, jobSeeker, PLATFORM_FACEBOOK);

                            message = AuthenticationSelectionActivity.this.getString(R.string.welcome_back);

                            // With a first name the toast reads the welcome string, a comma and
                            // space, the name and a period; without one it is the welcome string
                            // and a period.
                            if (!StringUtilities.isNullOrEmpty(jobSeeker.getFirstName())) {
                                message += ", " + jobSeeker.getFirstName();
                            }

                            message += ".";

                            Toast.makeText(AuthenticationSelectionActivity.this, message, Toast.LENGTH_LONG).show();

                            // A fresh intent, not getIntent, so this result carries only the
                            // sign-in type.
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra(AUTHENTICATION_TYPE, TYPE_SIGN_IN);
                            setResult(RESULT_OK, resultIntent);

                            AuthenticationSelectionActivity.this.finish();
                        }

                        break;

                    // Status 404 opens the social registration dialog with the job seeker; its
                    // result returns under ACTION_ATTEMPT_SOCIAL_REGISTER.
                    case 404:
                        final Intent dialogIntent = new Intent(AuthenticationSelectionActivity.this, SocialRegisterDialogActivity.class);
                        dialogIntent.putExtra(JOB_SEEKER, response.getJobSeeker());
                        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(dialogIntent, ACTION_ATTEMPT_SOCIAL_REGISTER);
                        break;

                    // Other status codes are ignored without a message.
                    default:
                        break;

                }

            } else {
                // A null response shows an error and also signs out of Facebook.
                Toast.makeText(getApplicationContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                Services.getJobSeekerService().signOutOfFacebook();
            }

        }

        @Override
        public void failure(Exception exception) {
            // A failed call only shows an error; unlike a null response it does not sign out of
            // Facebook.
            Toast.makeText(getApplicationContext(), getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Every close, including the close button and each result branch, passes an empty string to
     * the session service's setEventIntent before finishing.
     */
    @Override
    public void finish() {
        Services.getSessionService().setEventIntent(this, "");

        super.finish();
    }

    @Override
    protected void onDestroy() {

        // The progress dialog is dismissed while the window still exists.
        hideDialog();

        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Stays -1 when no data or no FINAL_SOURCE extra came back, and the request code then
        // decides the branch.
        int finalSource = -1;

        Intent intent;

        if (data != null) {
            finalSource = data.getIntExtra(FINAL_SOURCE, -1);
        }

        // Only RESULT_OK acts here. A final source of 0 or 2 becomes TYPE_REGISTER, 1 becomes
        // TYPE_SIGN_IN, anything else, including -1, becomes TYPE_UNKNOWN.
        if (requestCode == ACTION_ATTEMPT_PACT_SAFE) {
            switch (resultCode) {
                case RESULT_OK:
                    // The launching intent is reused, so the result carries the caller's extras
                    // plus the authentication type.
                    if (getIntent() != null) {
                        intent = getIntent();
                    } else {
                        intent = new Intent();
                    }

                    switch (finalSource) {
                        case ACTION_ATTEMPT_REGISTER:
                        case ACTION_ATTEMPT_SOCIAL_REGISTER:
                            intent.putExtra(AUTHENTICATION_TYPE, TYPE_REGISTER);
                            break;
                        case ACTION_ATTEMPT_SIGN_IN:
                            intent.putExtra(AUTHENTICATION_TYPE, TYPE_SIGN_IN);
                            break;
                        default:
                            intent.putExtra(AUTHENTICATION_TYPE, TYPE_UNKNOWN);
                            break;
                    }

                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
            }

        } else {
            // Example: a result for request code 1 whose data holds FINAL_SOURCE 0 is handled as a
            // registration, not a sign-in.
            Integer actionType = requestCode;

            if (finalSource != -1) {
                actionType = finalSource;
            }

            switch (actionType) {
                case ACTION_ATTEMPT_SOCIAL_REGISTER:
                case ACTION_ATTEMPT_REGISTER:
                    switch (resultCode) {
                        case RESULT_OK:
                            if (getIntent() != null) {
                                intent = getIntent();
                            } else {
                                intent = new Intent();
                            }

                            intent.putExtra(AUTHENTICATION_TYPE, TYPE_REGISTER);
                            setResult(RESULT_OK, intent);
                            AuthenticationSelectionActivity.this.finish();
                            break;
                        case RESULT_CANCELED:
                            // Cancelling registration signs out of Facebook and leaves this screen
                            // open for another choice.
                            Services.getJobSeekerService().signOutOfFacebook();
                            break;
                        default:

                    }

                    break;
                case ACTION_ATTEMPT_SIGN_IN:

                    switch (resultCode) {
                        case RESULT_OK:

                            // Documents the sign-in screen returned under key_documents, if any.
                            ArrayList documents = null;

                            if (data != null) {
                                documents = data.getParcelableArrayListExtra("key_documents");
                            }

                            if (getIntent() != null) {
                                intent = getIntent();
                            } else {
                                intent = new Intent();
                            }

                            // actionType here is always ACTION_ATTEMPT_SIGN_IN, whose value 1
                            // equals TYPE_SIGN_IN.
                            intent.putExtra(AUTHENTICATION_TYPE, actionType);

                            // With documents, PactSafeActivity is started with the action type as
                            // the string "1" and this screen still closes with RESULT_OK; without
                            // documents it just closes with RESULT_OK.
                            if (documents != null && !documents.isEmpty()) {
                                PactSafeActivity.start(this, actionType.toString(), documents);
                                setResult(RESULT_OK, intent);

                                finish();
                            } else {
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            break;
                        case RESULT_CANCELED:
                            Services.getJobSeekerService().signOutOfFacebook();
                            break;
                        default:
                    }

                    break;
                // Other action types fall through to the calls below without setting a result.
                default:
            }
        }

        // Every result, handled above or not, reaches the Facebook callback manager, which is how
        // a Facebook login result gets to facebookLoginCallback; super then lets the base clear
        // its flag for its own code.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ImageView closeScreen = findViewById(R.id.closeScreen);
        closeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by the button sends no result; the caller sees the default cancelled
                // result.
                finish();
            }
        });

        EventService.trackAdobeAppState("Authentication: Splash", null);

        // Registered on each creation so results relayed through mCallbackManager reach this
        // screen's callback.
        LoginManager.getInstance().registerCallback(mCallbackManager, facebookLoginCallback);

        actionSignUp = (TextView) findViewById(R.id.actionSignUp);
        actionSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionSignUp();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A pending hide is removed and the dialog hidden at once, so no delayed task fires while
        // paused.
        removeHideAlertTimer();

        hideDialog();
    }

    private void removeHideAlertTimer() {
        if (alertDialogTimerHandler != null) {
            alertDialogTimerHandler.removeCallbacks(delayHideDialog);
        }
    }

    private final Runnable delayHideDialog = new Runnable() {
        @Override
        public void run() {
            hideDialog();
        }
    };


    private final FacebookCallback<LoginResult> facebookLoginCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            onSuccessfulFacebookLogin(loginResult.getAccessToken());
        }

        // A cancelled Facebook login leaves the screen as it is, with no message.
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException exception) {
            alertDialogTimerHandler = new Handler();

            showDialog(getString(R.string.unknown_error));
            removeHideAlertTimer();

            // Hides the error dialog after SHORT_DELAY, 2000 ms, unless onPause removes the task
            // first.
            alertDialogTimerHandler.postDelayed(delayHideDialog, SHORT_DELAY);
        }
    };

    public void onActionSignUp() {
        // Request code and FINAL_SOURCE are both ACTION_ATTEMPT_REGISTER, so the result lands in
        // the registration branch.
        if (actionSignUp != null) {
            final Intent intent = new Intent(this, RegisterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(FINAL_SOURCE, ACTION_ATTEMPT_REGISTER);
            ActivityCompat.startActivityForResult(this, intent, ACTION_ATTEMPT_REGISTER, null);
        }
    }

    public void onActionFacebook(View view) {
        // The login result comes back through onActivityResult, which forwards it to
        // mCallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, PERMISSION_FACEBOOK);
    }

    public void onActionGoogle(View view) {
        Toast.makeText(this, "Google", Toast.LENGTH_SHORT).show();
    }

    public void onActionSignIn(View view) {

        final TextView actionSignIn = (TextView) findViewById(R.id.actionSignIn);

        // Request code and FINAL_SOURCE are both ACTION_ATTEMPT_SIGN_IN, so the result lands in
        // the sign-in branch unless the returned data names another source.
        if (actionSignIn != null) {
            final Intent intent = new Intent(this, SignInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(FINAL_SOURCE, ACTION_ATTEMPT_SIGN_IN);
            ActivityCompat.startActivityForResult(this, intent, ACTION_ATTEMPT_SIGN_IN, null);
        }
    }

    /**
     * Once a Facebook user has been successfully authenticated with Facebook, this method
     * requests the user's profile data and uses it to sign in with the social account.
     *
     * @param facebookAccessToken - An access token for the Facebook user.
     */
    private void onSuccessfulFacebookLogin(final AccessToken facebookAccessToken) {

        // The dialog stays up until the profile request completes.
        showDialog(getString(R.string.just_a_moment));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email");

        GraphRequest request = GraphRequest.newMeRequest(facebookAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                // The dialog is hidden first, so it closes on success and on every failure path
                // below.
                hideDialog();

                if (response != null && response.getError() == null) {

                    try {
                        SocialAuthenticationRequest socialRequest = new SocialAuthenticationRequest();
                        socialRequest.setSocialPlatform(PLATFORM_FACEBOOK);
                        // The whole profile JSON is sent as social data; a missing id field throws
                        // JSONException and shows an error instead.
                        socialRequest.setSocialData(object.toString());
                        socialRequest.setSocialUserId(object.getString("id"));

                        final AuthenticationService authenticationService = new AuthenticationService();
                        // The service's answer arrives in socialSignInCallback, which routes it by
                        // status code.
                        authenticationService.signInWithSocial(
                                AuthenticationSelectionActivity.this,
                                socialRequest,
                                socialSignInCallback);


                    } catch (JSONException e) {
                        Toast.makeText(AuthenticationSelectionActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                    }
                } else if (response != null) {
                    // A Graph error shows Facebook's own error message.
                    Toast.makeText(AuthenticationSelectionActivity.this, response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AuthenticationSelectionActivity.this, getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                }
            }
        });

        request.setParameters(parameters);
        request.executeAsync();
    }

    private void scheduleSavedPostingJob() {
        // Unique work with REPLACE: a pending or running job under this name is replaced by the
        // new one, so repeated sign-ins queue a single sync.
        WorkManager.getInstance(getApplicationContext()).beginUniqueWork(
                "SavedPostingSyncWorker",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(SavedPostingSyncWorker.class))
                .enqueue();
    }

    private void hideDialog() {
        // After destruction the window is gone, so dismissing is skipped.
        if (alertDialog != null && !isDestroyed()) {

            alertDialog.dismiss();

        }
    }

    private void showDialog(String message) {

        // No dialog is shown while finishing. Each call builds a new dialog and overwrites the
        // field, so hideDialog reaches only the latest one.
        if (!isFinishing()) {
            alertDialog = new ProgressDialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(null);

            alertDialog.setMessage(message);
            alertDialog.show();
        }
    }
}

/*
 * Gates entry to ProfileIteratorActivity behind login and a one-time intro screen. onCreate sends
 * logged-out users to authentication, and onActivityResult restarts this same intent once login
 * succeeds. Logged-in users who have already seen the intro go straight to the iterator; everyone
 * else sees the intro and fires a start event. parentSessionEventId comes from the intent extras,
 * is kept across recreation through the instance state, and is reused by the complete event when
 * the intro button is pressed.
 */
package com.velvevel.jobseeker.app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.velvevel.Services;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.EventService;

import java.util.UUID;

public class ProfileIntroActivity extends Activity {

    public static final String POSTING_ID = "postingId";
    public static final String PARENT_SESSION_EVENT_ID = "parentSessionEventId";
    public static final String PROFILE_SHARE_ID = "profileShareId";

    private String parentSessionEventId;

    public ProfileIntroActivity() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // If login succeeded, the activity restarts itself with its original intent so
            // onCreate runs again on the logged-in path. It finishes in either case, so a failed
            // or abandoned login closes this screen.
            case AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE:

                if (Services.getJobSeekerService().isLoggedIn()) {
                    startActivity(getIntent());
                }

                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_profile_intro;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // if we are not logged in then login before going any further.
        if (Services.getJobSeekerService().isLoggedIn()) {

            // launch app is we've seen intro before.
            if (PermanentStorageService.hasSeenProfileIntro(this) && (savedInstanceState == null)) {
                launchApplication();
            }
            else {

                if (getIntent() != null && getIntent().getExtras() != null) {

                    Bundle extras = getIntent().getExtras();

                    // generate new session id but save parent session id.
                    String sessionEventId = UUID.randomUUID().toString();
                    // Each event gets a new sessionEventId, while the parent id comes from the
                    // launching intent and is kept in a field for the complete event.
                    parentSessionEventId = extras.getString(PARENT_SESSION_EVENT_ID);

                    // fire event
                    EventService.fireProfileShareIntroStartEvent(this, extras.getString(PROFILE_SHARE_ID, null), extras.getString(POSTING_ID), parentSessionEventId, sessionEventId);

                    // adobe analytics
                    EventService.trackAdobeAppState("Profile Share Intro", null);
                }

                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(R.string.create_your_one_click_profile);
                }
            }
        }
        else {
            // The login result is handled in onActivityResult under AUTHENTICATION_REQUEST_CODE.
            startAuthenticationActivity(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(PARENT_SESSION_EVENT_ID, parentSessionEventId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored value overwrites whatever onCreate read from
        // the extras.
        parentSessionEventId = savedInstanceState.getString(PARENT_SESSION_EVENT_ID);
    }

    /**
     * This will launch the new profile iterator.
     */
    public void launchApplication() {
        // All incoming extras are forwarded to the iterator. CLEAR_TOP closes any activities above
        // an existing iterator in the task, and this intro then finishes.
        Intent intent = new Intent(this, ProfileIteratorActivity.class);
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onProfileIntroButtonClick(View view) {

        // The complete event pairs a new sessionEventId with the stored parent id, which stays
        // null if the intent carried no extras.
        if (getIntent() != null && getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();

            // generate new session id but save parent session id.
            String sessionEventId = UUID.randomUUID().toString();

            // fire complete event
            EventService.fireProfileShareIntroCompleteEvent(this, extras.getString(PROFILE_SHARE_ID, null), extras.getString(POSTING_ID), parentSessionEventId, sessionEventId);
        }

        // launch iterator
        launchApplication();
    }
}

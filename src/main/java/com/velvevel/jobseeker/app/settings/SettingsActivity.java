/*
 * Builds the drawer-wrapped settings list, wiring each row to a nested preference screen, a
 * support dialog or a web page whose address comes from RemoteConfig. Lifecycle calls are
 * forwarded to the navigation drawer decorator, and the decorator's content view replaces the
 * plain layout. Nested screens go on the platform fragment manager's back stack under their title;
 * a back stack listener reads that title back and hides the list while any nested screen is open.
 * A sign-in started from the email row is picked up again in onActivityResult.
 */
package com.velvevel.jobseeker.app.settings;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvevel.Services;
import com.velvevel.find.util.ExtensionsKt;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.WebViewActivity;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.remoteconfig.RemoteConfig;
import com.velvevel.user.IPreferences;
import com.velvevel.worker.decorator.IActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerItem;
import com.velvevel.worker.di.components.DaggerSettingsComponent;

import javax.inject.Inject;

/**
 * The drawer's settings screen: push notification and email preferences (each a
 * NestedPreferenceFragment shown over the list, back returns to it), the support contacts, the
 * legal pages and the app version. Email preferences belong to an account, so they ask for sign-in
 * first.
 */
public class SettingsActivity extends Activity {

    /**
     * Tag under which the contact dialog is shown with the platform fragment manager.
     */
    private static final String CONTACT_US_TAG = "contactUs";

    /**
     * Filled by the Dagger inject call in onCreate; it is null before that point.
     */
    @Inject
    IPreferences mPreferences;

    /**
     * Created with the field, so it exists before setContentView and onCreate hand their calls to
     * it.
     */
    private final IActivityDecorator mDecorator = new NavigationDrawerActivityDecorator(this, NavigationDrawerItem.SETTINGS, R.id.toolbar);
    private View settingsList;

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    public void setContentView(int layoutResId) {
        // The settings layout goes inside the drawer's content view.
        super.setContentView(mDecorator.getContentView());
        // onContentViewSet gets the screen's own layout id after the decorator's view is set.
        mDecorator.onContentViewSet(layoutResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecorator.onCreate(savedInstanceState);

        // Injection runs before any row can be clicked, so the email row's use of mPreferences
        // finds it set.
        DaggerSettingsComponent.builder()
                .appComponent(ExtensionsKt.getApp(this).getComponent())
                .build()
                .inject(this);

        // Kept for showTitle, which hides it while a nested screen is open.
        settingsList = findViewById(R.id.settings_list);

        findViewById(R.id.settings_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNestedPreferences(NestedPreferenceFragment.NOTIFICATION_PREFERENCES_KEY);
            }
        });
        findViewById(R.id.settings_email_preferences).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked at click time, so a session gained or lost since onCreate
                // counts.
                if (Services.getJobSeekerService().isLoggedIn()) {
                    showNestedPreferences(NestedPreferenceFragment.EMAIL_PREFERENCES_KEY);
                } else {
                    startAuthenticationActivity(true);
                }
            }
        });
        findViewById(R.id.settings_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support address and number are read from RemoteConfig on each click, not cached
                // at onCreate.
                ContactUsDialog.newInstance(RemoteConfig.settings.getString(RemoteConfig.SUPPORT_EMAIL),
                        RemoteConfig.settings.getString(RemoteConfig.SUPPORT_PHONE_NUMBER))
                        .show(getFragmentManager(), CONTACT_US_TAG);
            }
        });
        // Each legal row gets the RemoteConfig key rather than the address; setWebLink looks the
        // address up on click.
        setWebLink(R.id.settings_terms, RemoteConfig.TERMS_AND_CONDITIONS_URL);
        setWebLink(R.id.settings_privacy, RemoteConfig.PRIVACY_URL);
        setWebLink(R.id.settings_california_privacy, RemoteConfig.CALIFORNIA_PRIVACY_NOTICE_URL);
        setWebLink(R.id.settings_do_not_sell, RemoteConfig.DO_NOT_SELL_MY_INFORMATION_URL);

        ((TextView) findViewById(R.id.settings_version)).setText(getString(R.string.version_format, getString(R.string.app_version)));

        // Every push or pop of a nested screen refreshes list visibility and the title.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showTitle();
            }
        });
        // Called once directly because the listener only fires on later changes; after recreation
        // the platform restores the back stack, so the restored screen's title is shown.
        showTitle();
    }

    /**
     * The list shows while no preference screen is open; the title names what is shown.
     */
    private void showTitle() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            settingsList.setVisibility(View.VISIBLE);
            setActionBarTitle(R.string.settings);
        } else {
            settingsList.setVisibility(View.GONE);
            // The topmost entry's name is the title given to addToBackStack in
            // showNestedPreferences; with one email screen open the count is 1 and entry 0 yields
            // the email preferences string.
            setActionBarTitle(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
        }
    }

    private void showNestedPreferences(int key) {
        String title;
        if (key == NestedPreferenceFragment.EMAIL_PREFERENCES_KEY) {
            title = getString(R.string.email_preferences);
            // The values shown are the account's, loaded from the server: none from an earlier
            // account stays on screen meanwhile.
            mPreferences.setString(NestedPreferenceFragment.JOB_ALERT_PREFERENCE, null);
            mPreferences.setString(NestedPreferenceFragment.EMPLOYER_ALERT_PREFERENCE, null);
            mPreferences.setString(NestedPreferenceFragment.RECRUITER_ALERT_PREFERENCE, null);
            mPreferences.setString(NestedPreferenceFragment.PARTNER_ALERT_PREFERENCE, null);
        } else {
            title = getString(R.string.notifications);
        }
        // replace swaps the nested screen into content_frame and addToBackStack(title) lets back
        // undo it, with the title doubling as the entry name that showTitle reads.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, NestedPreferenceFragment.newInstance(key))
                .addToBackStack(title)
                .commit();
    }

    private void setWebLink(int viewId, final String urlKey) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, WebViewActivity.class);
                // The web pages open without a login requirement and without the menu.
                intent.putExtra(WebViewActivity.LOGIN_REQUIRED, false);
                intent.putExtra(KEY_SHOW_MENU, false);
                intent.putExtra(WebViewActivity.URL, RemoteConfig.settings.getString(urlKey));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the sign-in that email preferences asked for.
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE
                && Services.getJobSeekerService().isLoggedIn()) {
            // Only when the sign-in left the user logged in; otherwise the list stays as it was.
            showNestedPreferences(NestedPreferenceFragment.EMAIL_PREFERENCES_KEY);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDecorator.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDecorator.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecorator.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDecorator.onPause();
    }

    @Override
    public void onBackPressed() {
        // The decorator gets the back press first; only when it returns false does the activity's
        // own back handling run.
        if (!mDecorator.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

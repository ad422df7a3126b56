/*
 * Abstract base screen that sets up the layout a subclass names, a toolbar-backed action bar, the
 * app language and an async request processor. It then forwards pause, resume and state saving to
 * that processor and to the event service. Subclasses supply their layout through getContentView
 * and may register result receivers in addBroadcastReceiverMappings; onCreate collects these
 * before handing them, with any saved state, to the processor. The isAuthActivityActive flag links
 * startAuthenticationActivity with onActivityResult so the authentication screen is not stacked
 * twice. The class also offers helpers for the action bar title and back icon, a shared progress
 * spinner and swapping fragments into a container.
 */
package com.velvevel.jobseeker.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.authentication.AuthenticationSelectionActivity;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.service.AsyncServiceRequest;
import com.velvevel.service.AsyncServiceRequestProcessor;

import java.util.HashMap;

import timber.log.Timber;

public abstract class Activity extends AppCompatActivity {

    /**
     * Bundle key under which isAuthActivityActive survives recreation.
     */
    private static final String IS_AUTH_ACTIVITY_ACTIVE = "isAuthActivityActive";

    public static final String KEY_SHOW_MENU = "showMenu";


    /**
     * True from the moment startAuthenticationActivity launches the authentication screen until
     * its result arrives.
     */
    private boolean isAuthActivityActive;
    protected Toolbar toolbar;
    /**
     * Picks the up icon in setActionBarBackEnabled: the arrow when true, the close icon when
     * false. It is unboxed there, so it must not be null.
     */
    protected Boolean hasBackArrow = true;
    /**
     * Subclasses may keep a dialog here; onPause dismisses it so it is not left showing over a
     * paused screen.
     */
    protected AlertDialog alertDialog;
    /**
     * Created lazily by showSpinner and reused for later calls, then dismissed in onDestroy.
     */
    private ProgressDialog spinner;

    /**
     * Results reach the receivers that addBroadcastReceiverMappings hands to this processor.
     */
    protected AsyncServiceRequestProcessor requestProcessor = new AsyncServiceRequestProcessor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar lookup below, since findViewById only finds views from the
        // layout set here.
        setContentView(getContentView());

        if (savedInstanceState != null) {
            isAuthActivityActive = savedInstanceState.getBoolean(IS_AUTH_ACTIVITY_ACTIVE);
        }

        // Subclasses fill this map before the processor is created, so their receivers are known
        // when any restored requests resume.
        HashMap<Class, BroadcastReceiver> mappings = new HashMap<>();
        addBroadcastReceiverMappings(mappings);
        requestProcessor.onCreate(mappings, savedInstanceState);

        PreferenceUtility.setLanguage(this);

        /* Set up action bar */
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // Layouts without a view with the toolbar id get no support action bar, and the action bar
        // helpers below then do nothing.
        if (toolbar != null)
            setSupportActionBar(toolbar);

        Timber.d("Activity Created: %s@%s", getLocalClassName(), hashCode());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_AUTH_ACTIVITY_ACTIVE, isAuthActivityActive);
        // The processor writes its own state into the same bundle before the framework saves it.
        requestProcessor.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (alertDialog != null)
            alertDialog.dismiss();

        requestProcessor.onPause(this);
        EventService.fireActivityPauseEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestProcessor.onResume(this);
        EventService.fireActivityResumeEvent(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The authentication screen has closed, so a later call may launch it again.
        if (requestCode == AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE)
            isAuthActivityActive = false;
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed before super.onDestroy so it does not outlive the screen.
        if (spinner != null)
            spinner.dismiss();
        super.onDestroy();

        Timber.d("Activity Destroyed: %s@%s", getLocalClassName(), hashCode());
    }

    /**
     * The icon is chosen even when enabled is false; the flag only controls whether the home
     * button shows and responds.
     */
    protected void setActionBarBackEnabled(boolean enabled) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (hasBackArrow) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_primary_24dp);
            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_primary_24dp);
            }
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public String getActionBarTitle() {
        final ActionBar actionBar = getSupportActionBar();
        // Returns an empty string when there is no action bar or no title, never null.
        return (actionBar != null && actionBar.getTitle() != null) ? actionBar.getTitle().toString() : "";
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getString(resId));
    }

    public void setActionBarTitle(String actionBarTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            // A null or empty title hides the title area instead of showing blank text.
            if(!TextUtils.isEmpty(actionBarTitle)){
                actionBar.setTitle(actionBarTitle);
                actionBar.setDisplayShowTitleEnabled(true);
            } else {
                actionBar.setDisplayShowTitleEnabled(false);
            }

        }
    }

    @LayoutRes
    protected abstract int getContentView();

    /**
     * Maps each AsyncServiceRequest class this screen runs to the receiver of its result. The
     * base screen runs none.
     */
    protected void addBroadcastReceiverMappings(HashMap<Class, BroadcastReceiver> mappings) {
    }

    /**
     * The processor runs the request with this screen as its context, and results come back
     * through the receivers mapped in onCreate.
     */
    public void runAsyncServiceRequest(AsyncServiceRequest request) {
        requestProcessor.runAsyncServiceRequest(this, request);
    }

    public void showSpinner() {
        // The spinner is indeterminate and cannot be dismissed by the user, so every showSpinner
        // needs a matching hideSpinner.
        if (spinner == null) {
            spinner = new ProgressDialog(this);
            spinner.setIndeterminate(true);
            spinner.setCancelable(false);
        }
        spinner.show();
    }

    public void hideSpinner() {
        if (spinner != null)
            spinner.dismiss();
    }

    protected void startAuthenticationActivity(boolean forceToFront) {
        // The flag is set here, kept across recreation and cleared when the authentication screen's
        // result reaches onActivityResult. Until then a second call launches the screen again only
        // when forceToFront is true.
        if (!isAuthActivityActive || forceToFront) {
            // Set before launching so a second call made before the result arrives is skipped
            // unless forced.
            isAuthActivityActive = true;

            Intent intent = new Intent(this, AuthenticationSelectionActivity.class);
            startActivityForResult(intent, AuthenticationSelectionActivity.AUTHENTICATION_REQUEST_CODE);
        }
    }

    public void swapFragment(Fragment fragment){
        swapFragment(fragment, R.id.content_frame);
    }

    public void swapFragment(Fragment fragment, int container) {
        swapFragment(fragment, container, null, null, false);
    }

    /**
     * Replaces whatever fragment is in container with the given one, optionally animated and added
     * to the back stack.
     */
    protected void swapFragment(Fragment fragment, int container, Integer enterAnimation, Integer exitAnimation, boolean addToBackStack) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Animations apply only when both are given; a single one is ignored.
        if (enterAnimation != null && exitAnimation != null) {
            transaction.setCustomAnimations(enterAnimation, exitAnimation);
        }

        transaction.replace(container, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        // Commits even after the state has been saved, so a swap made then can be lost if the
        // screen is restored.
        transaction.commitAllowingStateLoss();
        // Rebuilds the options menu so it reflects the fragment just shown.
        supportInvalidateOptionsMenu();
    }
}

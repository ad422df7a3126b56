/*
 * Entry screen that either forwards a deep link, shows a three-page onboarding pager on first
 * launch, or goes straight to search. Alongside this it connects a Play services location client
 * in onStart, then takes the last known fix or requests high-accuracy updates. The first fix it
 * gets is stored in shared preferences, after which updates stop and are not requested again. The
 * update flag and the current location are saved in the instance Bundle, so a recreated activity
 * neither requests twice nor repeats the lookup.
 */
package com.velvevel.jobseeker.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.adapters.OnboardingPagerAdapter;
import com.velvevel.jobseeker.app.Activity;
import com.velvevel.jobseeker.app.launch.IntentActivity;
import com.velvevel.jobseeker.app.search.SearchActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.fragments.OnboardingLocationFragment;
import com.velvevel.jobseeker.services.data.PermanentStorageService;
import com.velvevel.jobseeker.services.events.EventService;
import com.velvevel.jobseeker.services.searchpreferences.SearchPreferencesService;
import com.velvevel.jobseeker.utilities.PreferenceUtility;

import java.lang.ref.WeakReference;

public class LaunchActivity extends Activity implements
        OnboardingLocationFragment.OnFragmentActionListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Intent extra that marks a launch as a deep link; its value is the command forwarded to
     * IntentActivity.
     */
    private static final String DEEP_LINK_KEY = "cmd";
    /**
     * Number of onboarding pages, used both as the adapter's page count and as the number of dot
     * indicators built.
     */
    private static final int FRAGMENT_COUNT = 3;

    /**
     * Holds the first fix received; while it is non-null, startLocationUpdates requests nothing.
     */
    private Location mCurrentLocation;

    private GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;

    /**
     * True while an update request is registered, so startLocationUpdates does not register a
     * second one.
     */
    private boolean mRequestingLocationUpdates;
    private static final String REQUESTING_LOCATION_UPDATES = "requestingLocationUpdates";
    private static final String LOCATION = "location";

    private ViewPager viewPager;
    /**
     * Dot size and margin are in dp and are converted to pixels for the device density when the
     * indicators are built.
     */
    private static final int INDICATOR_SIZE = 10;
    private static final int INDICATOR_MARGIN = 5;
    /**
     * Created only on the onboarding path and null otherwise, hence the null check in onPause.
     */
    SaveLocationTask mSaveLocationTask;

    @Override
    protected int getContentView() {
        return R.layout.activity_onboarding;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // LOCATION_SETTINGS restarts location updates; other codes go to the superclass.
            case RequestCode.LOCATION_SETTINGS:
                startLocationUpdates();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // viewPager is null when onCreate took the deep-link or returning-user branch, so Back
        // then simply closes the activity.
        if (viewPager == null || viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra(DEEP_LINK_KEY) != null) {
            // handleDeepLink() reads getIntent(), so make the new intent current
            setIntent(intent);
            handleDeepLink();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing removes the update request and cancels the preference write if it has not
        // started yet.
        stopLocationUpdates();
        if(mSaveLocationTask != null) {
            mSaveLocationTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This requests updates only when the client is already connected; otherwise onConnected
        // starts them once the connection completes.
        startLocationUpdates();
    }
    @Override
    protected  void onStart() {
        super.onStart();

        // connect() returns before the connection is made; onConnected or onConnectionFailed
        // reports the outcome later.
        mGoogleApiClient.connect();
        mGoogleApiClient.registerConnectionCallbacks(this);
        mGoogleApiClient.registerConnectionFailedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Adobe's Analytics
        EventService.setAdobeContext(getApplicationContext());
        EventService.setAdobeUserIdentifier(getApplicationContext());

        buildGoogleApiClient();

        // Update values using data stored in the Bundle.
        if (savedInstanceState != null) {
            // Restoring both values stops a recreated activity from requesting updates it already
            // had or looking up a fix it already holds.
            mRequestingLocationUpdates = savedInstanceState.getBoolean(REQUESTING_LOCATION_UPDATES, false);
            mCurrentLocation = savedInstanceState.getParcelable(LOCATION);
        }

        // A deep link takes precedence over onboarding, and only a non-empty command makes
        // handleDeepLink leave for IntentActivity.
        if ((getIntent() != null) && (getIntent().getStringExtra(DEEP_LINK_KEY) != null)){
            handleDeepLink();
        } else if (!PermanentStorageService.hasSeenJuly2014Tutorial(this)) {
            // On first run, the current-location search preference is switched on by a background
            // task.
            mSaveLocationTask = new SaveLocationTask(this);
            mSaveLocationTask.execute();
            viewPager = (ViewPager) findViewById(R.id.onboarding_pager);
            PagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), FRAGMENT_COUNT);
            viewPager.setAdapter(adapter);

            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.onboarding_positioning_indicators);
            if (linearLayout != null) {
                Resources resources = getResources();
                for (int i = 0; i < FRAGMENT_COUNT; i++) {

                    // Example: 10 dp at density 2.0 gives 20 px, truncated by the int cast; the 5
                    // dp margin likewise gives 10 px on each side.
                    int indicatorSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_SIZE, resources.getDisplayMetrics());
                    LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(indicatorSizeInPixels, indicatorSizeInPixels);

                    int indicatorMarginsInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_MARGIN, resources.getDisplayMetrics());
                    textViewLayoutParams.setMargins(indicatorMarginsInPixels, indicatorMarginsInPixels, indicatorMarginsInPixels, indicatorMarginsInPixels);

                    ImageView imageViewIndicator = new ImageView(this);
                    imageViewIndicator.setLayoutParams(textViewLayoutParams);

                    // Every dot starts inactive, and only the one matching the pager's current
                    // item, page 0 on first build, is switched to the active drawable.
                    imageViewIndicator.setBackgroundDrawable(resources.getDrawable(R.drawable.indicator_onboarding));
                    if (i == viewPager.getCurrentItem()) {
                        imageViewIndicator.setBackgroundDrawable(resources.getDrawable(R.drawable.indicator_onboarding_active));
                    }
                    // Copied into a final local so each click listener captures its own page
                    // index.
                    final int fragmentPosition = i;
                    imageViewIndicator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewPager.setCurrentItem(fragmentPosition, true);
                        }
                    });
                    linearLayout.addView(imageViewIndicator);
                }
                linearLayout.setVisibility(View.VISIBLE);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int pageSelected) {
                        // Resets every dot before highlighting the selected one; getChildAt
                        // returns null for an index past the child count, hence the checks.
                        for (int count = 0; count < FRAGMENT_COUNT; count++) {
                            View child = linearLayout.getChildAt(count);
                            if (child != null) {
                                child.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_onboarding));
                            }
                        }
                        View child = linearLayout.getChildAt(pageSelected);
                        if (child != null) {
                            child.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_onboarding_active));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            // Records the onboarding screen as an app state for analytics; the second argument
            // passes no extra data.
            EventService.trackAdobeAppState("Splash Screen", null);
        } else {
            // for all users who've already seen the tutorial
            goToSearchResults();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable(LOCATION, mCurrentLocation);
        savedInstanceState.putBoolean(REQUESTING_LOCATION_UPDATES, mRequestingLocationUpdates);
    }

    /**
     * Builds a GoogleApiClient.
     * Uses {@code #addApi} to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {

        // Building the client does not connect it; connect() happens in onStart, and the request
        // built below is used only by startLocationUpdates.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Create the LocationRequest object
        mLocationRequest = new LocationRequest()
                .setInterval(2 * 1000)        // 2 seconds, in milliseconds
                .setFastestInterval(1 * 1000) // 1 second, in milliseconds
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // A restored location skips the last-known lookup; getLastLocation can return null when no
        // fix is cached, and then updates are requested instead.
        if (mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mCurrentLocation != null){
                saveLocationInSavedPreferences(mCurrentLocation);
            }
        }
        // Has no effect when a location is already held, so a cached fix ends the location work
        // here.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {

        // A suspended connection is only logged and retried; a successful reconnect calls
        // onConnected, which restarts updates if still needed.
        Log.v(LaunchActivity.class.getSimpleName(), "Connection suspended");

        // Try to connect again to Location Services (Play).
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Failure is only logged, so no location is stored and onboarding carries on without one.
        Log.v(LaunchActivity.class.getSimpleName(), "Location Services unable to connect.");

    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix is enough: it is stored and updates are stopped, and because mCurrentLocation is
        // now set, onResume will not request them again.
        if (location != null){
            mCurrentLocation = location;
            saveLocationInSavedPreferences(location);
            stopLocationUpdates();
        }
    }

    /**
     * save location in saved preferences
     * so that it can be used later
     *
     * @param location the location to store
     */
    private void saveLocationInSavedPreferences(Location location){
        // The platform Location is converted to the app's own Location type before it is written
        // under the pref_location key.
        com.velvevel.jobseeker.utilities.Location sajLocation = com.velvevel.jobseeker.utilities.Location.fromAndroidLocation(location);
        PreferenceUtility.setToSharedPreferences(getApplicationContext(), "pref_location", sajLocation);
    }


    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Requests updates only when all three hold: the client is connected, no request is
        // registered, and no location is held yet.
        if (mGoogleApiClient.isConnected() && !mRequestingLocationUpdates & mCurrentLocation == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            mRequestingLocationUpdates = true;
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        // The flag is cleared even when the client is disconnected, so a later
        // startLocationUpdates can register again.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mRequestingLocationUpdates = false;
    }

    public void goToSearchResults() {
        Intent intent = new Intent(this, SearchActivity.class);
        // CLEAR_TOP brings an existing SearchActivity to the top and removes activities above it;
        // finish removes this screen so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Execute deep link.
     */
    private void handleDeepLink(){
        Intent intent = getIntent();
        String deepLinkCommand = getIntent().getStringExtra(DEEP_LINK_KEY);
        if (!TextUtils.isEmpty(deepLinkCommand)) {
            Intent intentActivity = new Intent(this, IntentActivity.class);
            // Copies every extra, including cmd, so IntentActivity receives the same command and
            // parameters.
            intentActivity.putExtras(intent);
            startActivity(intentActivity);
            finish();
        }
    }

    @Override
    public void onButtonClick() {
        // The onboarding location fragment's button ends onboarding the same way a returning user
        // skips it.
        goToSearchResults();
    }

    private class SaveLocationTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * A weak reference lets a finished activity be collected while the task is still pending.
         */
        private WeakReference<LaunchActivity> weakReference;

        private SaveLocationTask(LaunchActivity activity)
        {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Skips the write if onPause cancelled the task before it ran or the activity has
            // already been collected.
            if(!isCancelled() && weakReference.get() != null)
            {
                SearchPreferencesService.setUseCurrentLocation(weakReference.get(), true);
            }

            return null;
        }
    }
}

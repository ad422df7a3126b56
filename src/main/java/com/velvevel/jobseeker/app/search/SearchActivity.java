/*
 * Hosts a two-tab search screen, with a list page at position 0 and a map page at position 1 in a
 * pager that cannot be swiped. It also tracks the device location through a Google Play services
 * client. Each search run gets a fresh random UUID in executeSearch, and that id is handed to the
 * fragment at the current pager position. Selecting a tab gives the newly shown fragment the
 * latest id. The client connects in onStart and disconnects in onStop; once connected it reads the
 * last known location and requests high-accuracy updates until one non-null fix arrives, which is
 * written to shared preferences. A modal search fragment tagged "SearchModalFragment" is layered
 * on top and reports back through onExecuteSearch; the search id, location and updates flag
 * survive activity recreation through the saved state bundle.
 */
package com.velvevel.jobseeker.app.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.tabs.TabLayout;
import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.DrawerActivity;
import com.velvevel.jobseeker.app.NewFragment;
import com.velvevel.jobseeker.app.debug.DebugActivity;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.fragments.SearchModalFragment;
import com.velvevel.jobseeker.fragments.map.MapFragment;
import com.velvevel.jobseeker.services.debug.DebugService;
import com.velvevel.jobseeker.ui.dialogs.ChooseSortTypeDialog;
import com.velvevel.jobseeker.utilities.PreferenceUtility;
import com.velvevel.support.v4.FragmentStatePagerAdapter;
import com.velvevel.view.ViewPager;

import java.util.UUID;

public class SearchActivity extends DrawerActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnSearchListener,
        SearchFragment.OnModalListener {

    private static final String LAST_SEARCH_ID = "lastSearchId";

    /**
     * Id of the most recent search; executeSearch replaces it, and the tab listener passes it to
     * whichever fragment becomes visible.
     */
    private UUID mLastSearchId;

    private GoogleApiClient mGoogleApiClient;
    private PagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private Location mCurrentLocation;
    private String language;
    /**
     * Bundle key for the current location in onSaveInstanceState and onCreate.
     */
    private String LOCATION = "location";
    /**
     * Bundle key for the updates flag in onSaveInstanceState and onCreate.
     */
    private String REQUESTING_LOCATION_UPDATES = "requestingLocationUpdates";
    protected LocationRequest mLocationRequest;
    /**
     * Set to true by buildGoogleApiClient and after returning from location settings. Set to false
     * once a fix arrives, so onConnected and onResume stop restarting updates.
     */
    private boolean mRequestingLocationUpdates;
    /**
     * Kept in a field only so onPause can dismiss a dialog that is still showing.
     */
    private ChooseSortTypeDialog mSortTypeDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The filter screen's result code is not checked, so any return from it reruns the
            // search with the new filters.
            case RequestCode.SEARCH_FILTER_MODAL:
                executeSearch();
                break;
            case RequestCode.LOCATION_SETTINGS:
                // Android calls onActivityResult before onResume, so setting the flag here lets
                // onResume restart updates if the client is still connected.
                mRequestingLocationUpdates = true;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("SearchModalFragment");
        // On the map tab with no modal showing, Back returns to the list tab instead of leaving.
        // Otherwise the parent handles it, which lets an open modal be popped from the back stack.
        if (viewPager.getCurrentItem() > 0 && fragment == null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize default search id
        mLastSearchId = UUID.randomUUID();

        // Create adapter for view pager with parent and default search id
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), mLastSearchId);

        // Create view pager
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Swiping disabled
        viewPager.setPagingEnabled(false);

        // Create tab layout
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab pager is associated to view pager
        tabLayout.setupWithViewPager(viewPager);
        
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener moves the pager itself and rebuilds the menu so the sort action
                // matches the new tab.
                int position = tab.getPosition();
                // Set the view pager to this position
                viewPager.setCurrentItem(position);
                // Refresh the options menu
                // Note: this will cause onCreateOptionsMenu() to be called
                invalidateOptionsMenu();
                /* Notifies the selected fragment of the current search id */
                ISearchFragment fragment = pagerAdapter.getFragmentAtPosition(position);
                // The adapter may not have created a fragment for this position yet, so the result
                // can be null.
                if (fragment != null) {
                    fragment.setActiveTab(mLastSearchId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs before the state restore below, so a restored flag overrides the default true that
        // buildGoogleApiClient sets.
        buildGoogleApiClient();
        if(savedInstanceState != null) {
            // Restore last search data
            mLastSearchId = (UUID) savedInstanceState.getSerializable(LAST_SEARCH_ID);

            // Keys missing from the bundle leave the defaults in place.
            if(savedInstanceState.keySet().contains(REQUESTING_LOCATION_UPDATES)) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean(REQUESTING_LOCATION_UPDATES);
            }
            if(savedInstanceState.keySet().contains(LOCATION)) {
                mCurrentLocation = savedInstanceState.getParcelable(LOCATION);
            }
        }

        // Intentionally use an empty string for the title
        setActionBarTitle(R.string.empty_string);
        // Kept so onResume can detect a language change made while this activity was in the
        // background.
        language = PreferenceUtility.getLanguage(getApplicationContext());

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem sort = menu.findItem(R.id.action_sort);
        // Sorting only applies to the list tab, so the action is hidden on the map tab.
        switch(viewPager.getCurrentItem()) {
            case PagerAdapter.SEARCH:
                sort.setVisible(true);
                break;

            case PagerAdapter.MAP:
                sort.setVisible(false);
                break;

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.action_search:
                showModal();
                break;
            case R.id.action_sort:
                // A new dialog is built on each press. Picking any sort type reruns the search,
                // which reads the chosen type elsewhere.
                mSortTypeDialog = new ChooseSortTypeDialog(this);
                mSortTypeDialog.setItemOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeSearch();
                    }
                });
                if (!isFinishing()) {
                    mSortTypeDialog.show();
                }
                break;
            case R.id.action_filter:
                Intent filtersIntent = new Intent(this, FilterActivity.class);
                // Reuses an existing filter activity instead of stacking a second copy.
                filtersIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(filtersIntent, RequestCode.SEARCH_FILTER_MODAL);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mSortTypeDialog != null) {
            mSortTypeDialog.dismiss();
        }

        // Stop location updates, but don't disconnect the client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the language preference changed, the activity restarts with its own intent and no
        // animation so the new strings are loaded.
        if( !TextUtils.equals(PreferenceUtility.getLanguage(getApplicationContext()), language)) {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);
        }

        // Within {@code onPause()}, we pause location updates, but leave the
        // connection to GoogleApiClient intact.  Here, location updates are
        // restarted while updates are still wanted.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(LAST_SEARCH_ID, mLastSearchId);
        // May be null if no location was found yet; onCreate then restores null and onConnected
        // queries again.
        outState.putParcelable(LOCATION, mCurrentLocation);
        outState.putBoolean(REQUESTING_LOCATION_UPDATES, mRequestingLocationUpdates);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connect the client for Google Api services and register
        // this Activity's connection callbacks
        mGoogleApiClient.connect();
        // Callbacks are registered on every start and removed in onStop, matching the connect and
        // disconnect pair.
        mGoogleApiClient.registerConnectionCallbacks(this);
        mGoogleApiClient.registerConnectionFailedListener(this);
    }

    @Override
    public void onStop() {

        // Listeners are removed before disconnecting, so no callback reaches a stopped activity.
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.unregisterConnectionFailedListener(this);
        mGoogleApiClient.disconnect();

        super.onStop();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /* Google Api Building and connections */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Asks for a fix about every 2000 ms and accepts them as often as every 1000 ms.
        mLocationRequest = new LocationRequest()
                .setInterval(2000)        // 2 seconds, in milliseconds
                .setFastestInterval(1000) // 1 second, in milliseconds
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mRequestingLocationUpdates = true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The last known location is only queried when none was restored or received. The query
        // can itself return null, in which case nothing is saved.
        if(mCurrentLocation == null) {
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mCurrentLocation != null) {
                // We have at least a rough idea of where the user is, so save this location to preferences
                saveLocationInSavedPreferences(mCurrentLocation);
            }
        }
        if (mRequestingLocationUpdates) {
            // Covers the first start, when onResume ran before the connection was ready.
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.v("SearchActivity", "Connection suspended");
        // onConnected() will be called again when the service reconnects
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged, so no location is stored and no updates start.
        Log.v("SearchActivity", "Location Services unable to connect.");
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            mCurrentLocation = location;
            // One fix is enough: clearing the flag and removing the listener stops further updates
            // until location settings are revisited.
            mRequestingLocationUpdates = false;

            saveLocationInSavedPreferences(location);
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
        }
    }

    private void saveLocationInSavedPreferences(Location location) {
        // Converts to the app's own location type before storing it under the "pref_location" key.
        com.velvevel.jobseeker.utilities.Location sajLocation =
                com.velvevel.jobseeker.utilities.Location.fromAndroidLocation(location);
        PreferenceUtility.setToSharedPreferences(getApplicationContext(), "pref_location", sajLocation);
    }

    protected void startLocationUpdates() {
        // This activity is the listener, so fixes arrive in onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    /* Interface Methods */

    @Override
    public void onExecuteSearch(int searchType) {
        // Immediately remove modal fragment
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("SearchModalFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commit();
        }
        // Any other search type only removes the modal.
        switch (searchType) {
            case SearchModalFragment.EXECUTE_DEBUG_MODE:
                DebugService.setDebugInfoEnabled(this,true);
                startActivity(new Intent(this, DebugActivity.class));
                hideKeyboard();
                break;
            case SearchModalFragment.EXECUTE_SEARCH:
                hideKeyboard();
                executeSearch();
                break;
            case SearchModalFragment.REQUEST_LOCATION_SERVICES:
                // The keyboard is not hidden here; the result comes back through onActivityResult
                // with LOCATION_SETTINGS.
                Intent locationSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(locationSettingsIntent, RequestCode.LOCATION_SETTINGS);
                break;
        }
    }

    protected void hideKeyboard() {
        // Uses the root content view's window token, so the keyboard hides whichever child view
        // has focus.
        View view = this.findViewById(android.R.id.content);
        IBinder windowToken = view.getWindowToken();
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public void onShowModal() {
        showModal();
    }

    private void showModal() {
        // The modal is told which tab is current so it can adapt to the list or the map.
        final Fragment modalFragment = SearchModalFragment.newInstance(viewPager.getCurrentItem());

        // Added to the back stack, so Back pops the modal. The tag is what onBackPressed and
        // onExecuteSearch search for.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                .add(R.id.search_frame_layout,
                        modalFragment,
                        "SearchModalFragment").addToBackStack(null).commit();
    }

    private void executeSearch() {
        // Create a new guid for this search
        mLastSearchId = UUID.randomUUID();
        // Tell the active search fragment to execute a search using this guid
        ISearchFragment searchFragment = pagerAdapter.getFragmentAtPosition(viewPager.getCurrentItem());
        // Nothing runs if the current page's fragment does not exist yet.
        if(searchFragment != null) {
            searchFragment.executeNewSearch(mLastSearchId);
        }
    }

    /* Pager and Tab Management */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page positions; getCount returns 2, so only 0 and 1 occur.
         */
        public static final int SEARCH = 0;
        public static final int MAP = 1;

        /**
         * Copy of the id given at construction; only the list fragment receives it when the
         * adapter creates that fragment.
         */
        private UUID mLastSearchId;

        public PagerAdapter(FragmentManager fragmentManager, UUID lastSearchId) {
            super(fragmentManager);
            mLastSearchId = lastSearchId;
        }

        @Override
        public Fragment getItem(int position) {
            NewFragment fragment;

            // Any position other than SEARCH, including out-of-range ones, yields the map
            // fragment.
            switch (position) {
                case SEARCH:
                    fragment = SearchFragment.newInstance(position, mLastSearchId);
                    break;
                case MAP:
                default:
                    fragment = MapFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            // As in getItem, every position other than SEARCH is titled as the map tab.
            switch (position) {
                case SEARCH:
                    title = getString(R.string.tab_list);
                    break;
                case MAP:
                default:
                    title = getString(R.string.tab_map);
            }
            return title;
        }

        public ISearchFragment getFragmentAtPosition(int position) {
            // The cast assumes every page fragment implements ISearchFragment; a null lookup stays
            // null, which is why callers check the result.
            Fragment fragment = super.getFragment(position);
            return (ISearchFragment)fragment;
        }

    }
}

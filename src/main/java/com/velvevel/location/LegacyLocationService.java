/*
 * Obtains the device location through a Play services GoogleApiClient bound to an activity. The
 * newest fix goes into a static field, with a copy in shared preferences under "pref_location".
 * The client is built only when a location permission is granted, and connect happens in onResume
 * or after a resolution result. onConnected uses the cached fix or requests high-accuracy updates,
 * which onLocationChanged removes after the first fix. The host activity must forward onResume,
 * onPause, onActivityResult and onSaveInstanceState; onPause tears down callbacks and drops the
 * activity.
 */
package com.velvevel.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velvevel.jobseeker.utilities.PreferenceUtility;

public class LegacyLocationService implements GoogleApiClient.ConnectionCallbacks, LocationListener,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * **************
     * Fields
     * *************
     */
    private static Location lastKnownLocation;
    private static final String STATE_RESOLVING_ERROR = "stateResolvingError";
    /**
     * The host's onActivityResult must pass results with this code back here. LOCATION_SETTINGS
     * only triggers a reconnect, and nothing in this class launches a request with it.
     */
    public static final int REQUEST_RESOLVE_ERROR = 2001;
    private static final int LOCATION_SETTINGS = 102;
    private Activity activity;

    /**
     * Flag that captures whether we're in error resolution state.
     */
    private boolean resolvingError;

    /**
     * **************
     * Initialization
     * *************
     */
    public LegacyLocationService(Activity activity, Bundle inputInstanceState) {
        this.activity = activity;

        // Restoring the flag keeps a recreated activity from opening a second resolution dialog
        // while one is still pending.
        if (null != inputInstanceState) {
            resolvingError = inputInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);
        }

        // Leaves googleApiClient null when no activity or no location permission is available;
        // onResume builds it again.
        buildGoogleApiClient();
    }

    /**
     * **************
     * Public Methods
     * *************
     */
    private GoogleApiClient googleApiClient;

    public void onActivityResult(int requestCode, int pResultCode, Intent data) {
        switch (requestCode) {
            case LOCATION_SETTINGS:
                // Connects only when idle, so a connect already in progress is not restarted.
                if (googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                    googleApiClient.connect();
                }
                break;

            case REQUEST_RESOLVE_ERROR:
                // Cleared whatever the result, so a later connection failure may attempt
                // resolution again.
                resolvingError = false;
                if (pResultCode == Activity.RESULT_OK) {
                    // Make sure the app is not already connected or attempting to connect
                    if (googleApiClient != null && !googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                        googleApiClient.connect();
                    }
                }
                break;
        }

    }

    public void onPause() {
        if (googleApiClient != null) {
            // If the client is connected
            if (googleApiClient.isConnected()) {
                // Updates can only be removed on a connected client.
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }

            // Unregistering keeps callbacks from reaching this instance while paused. onResume
            // re-registers before connecting, and clearing activity makes a late onConnected
            // return early.
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);

            googleApiClient.disconnect();
        }
        activity = null;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        if (googleApiClient != null) {
            googleApiClient.registerConnectionCallbacks(this);
            googleApiClient.registerConnectionFailedListener(this);
            googleApiClient.connect();
        } else {
            // Covers a permission granted after construction: the client is built now and
            // connected only if the build succeeded.
            buildGoogleApiClient();
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        }
    }

    public Bundle onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(STATE_RESOLVING_ERROR, resolvingError);
        return savedInstanceState;
    }

    /**
     * **************
     * Callback Overrides
     * *************
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (activity == null) {
            return;
        }

        // Returns only when both coarse and fine permission are missing; either one is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // May return null when no fix is cached, which leads to requesting updates.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (location != null) {
            lastKnownLocation = location;
            com.velvevel.jobseeker.utilities.Location jsLocation = com.velvevel.jobseeker.utilities.Location.fromAndroidLocation(location);
            PreferenceUtility.setToSharedPreferences(activity, "pref_location", jsLocation);

        } else {
            LocationRequest mLocationRequest = LocationRequest.create();
            // Asks for fixes every 10 s, no faster than every 3 s. onLocationChanged removes the
            // request after the first fix, so in practice this is a one-shot request.
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(3000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

            // Fall back to the last saved location
            if (PreferenceUtility.getFromSharedPreferences(activity, "pref_location", com.velvevel.jobseeker.utilities.Location.class) != null) {
                com.velvevel.jobseeker.utilities.Location jsLocation = PreferenceUtility.getFromSharedPreferences(activity, "pref_location", com.velvevel.jobseeker.utilities.Location.class);
                android.location.Location tempLoc = new android.location.Location("sajPref");
                tempLoc.setLatitude(jsLocation.getLatitude());
                tempLoc.setLongitude(jsLocation.getLongitude());
                lastKnownLocation = tempLoc;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The flag is also set when no resolution exists, so every later failure is ignored until
        // onActivityResult clears it.
        if (resolvingError) {
            // Already attempting to resolve an error.
            return;
        }

        if (result.hasResolution()) {
            try {
                resolvingError = true;
                // The outcome comes back through the host's onActivityResult with
                // REQUEST_RESOLVE_ERROR.
                result.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                googleApiClient.connect();
            }
        } else {
            resolvingError = true;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastKnownLocation = location;
        // Stops updates after the first delivered fix. Unlike onConnected, this path does not
        // write the fix to preferences.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    /**
     * **************
     * Private
     * Methods
     * *************
     */
    private synchronized void buildGoogleApiClient() {
        // Returning early leaves googleApiClient null; callers check for null before connecting.
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Static access to whatever the last successful read stored, possibly null.
     */
    public static Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    public Location getLocation() {
        Location location = null;
        // With no activity, no connected client or neither permission, this falls straight to the
        // saved preference.
        if (activity != null && googleApiClient != null && googleApiClient.isConnected()
                && ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        }

        // A live fix refreshes both the static field and the preference; otherwise the saved
        // preference, if any, replaces the static value.
        if (location != null) {
            lastKnownLocation = location;
            com.velvevel.jobseeker.utilities.Location jsLocation = com.velvevel.jobseeker.utilities.Location.fromAndroidLocation(location);
            PreferenceUtility.setToSharedPreferences(activity, "pref_location", jsLocation);
        } else {
            com.velvevel.jobseeker.utilities.Location jsLocation = PreferenceUtility.getFromSharedPreferences(activity, "pref_location", com.velvevel.jobseeker.utilities.Location.class);
            if (jsLocation != null) {
                android.location.Location tempLoc = new android.location.Location("sajPref");
                tempLoc.setLatitude(jsLocation.getLatitude());
                tempLoc.setLongitude(jsLocation.getLongitude());
                lastKnownLocation = tempLoc;
            }
        }

        // When neither a live fix nor a saved preference exists, the previous static value is
        // returned, which may be null.
        return lastKnownLocation;
    }
}

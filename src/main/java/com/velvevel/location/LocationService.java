/*
 * Wraps a Google Play services location client tied to one activity and keeps the newest fix in a
 * static field shared by all instances. The owner constructs it with its saved state, then
 * forwards onResume, onPause, onSaveInstanceState and onActivityResult, so the client connects,
 * disconnects and recovers from errors along with the activity's lifecycle. Once connected, a
 * known last location is stored and persisted under "pref_location"; otherwise a high-accuracy
 * update is requested and the persisted value is used meanwhile.
 */
package com.velvevel.location;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velvevel.jobseeker.config.RequestCode;
import com.velvevel.jobseeker.utilities.PreferenceUtility;

public class LocationService implements GoogleApiClient.ConnectionCallbacks, LocationListener,
		GoogleApiClient.OnConnectionFailedListener {

	public static final int REQUEST_RESOLVE_ERROR = 2001;
	private static final String STATE_RESOLVING_ERROR = "stateResolvingError";
	private Activity activity;
	/**
	 * Set while a resolution dialog is pending, or when a failure has no resolution, so later
	 * failures do not start another; kept across recreation through the saved state bundle.
	 */
	private boolean resolvingError;
	private GoogleApiClient googleApiClient;

	/**
	 * Static, so getLastKnownLocation can read it without an instance; null until some fix or
	 * persisted value is stored.
	 */
	private static Location lastKnownLocation;

	public LocationService(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		if (savedInstanceState != null) {
			resolvingError = savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);
		}

		// Only builds the client; connecting waits for onResume.
		buildGoogleApiClient();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case RequestCode.LOCATION_SETTINGS:
			// Returning from the location settings request retries the connection unless one is
			// already open or in progress.
			if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
				googleApiClient.connect();
			}
			break;
		case REQUEST_RESOLVE_ERROR:

			// Cleared whatever the result, so a later failure can start a new resolution.
			resolvingError = false;
			if (resultCode == Activity.RESULT_OK) {
				// Make sure the app is not already connected or attempting to
				// connect
				if (!googleApiClient.isConnecting()
						&& !googleApiClient.isConnected()) {
					googleApiClient.connect();
				}
			}
			break;
		default:
			break;
		}
	}

	public void onPause() {
		if (googleApiClient != null) {
			if (googleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(
						googleApiClient, this);
			}
			googleApiClient.unregisterConnectionCallbacks(this);
			googleApiClient.unregisterConnectionFailedListener(this);
			googleApiClient.disconnect();
		}
		// Listeners are unregistered before disconnecting and registered again in onResume; the
		// activity reference is dropped while paused.
		activity = null;
	}

	public void onResume(Activity activity) {
		this.activity = activity;
		if (googleApiClient != null) {
			googleApiClient.registerConnectionCallbacks(this);
			googleApiClient.registerConnectionFailedListener(this);
			googleApiClient.connect();
		} else {
			buildGoogleApiClient();
		}
	}

	public Bundle onSaveInstanceState(Bundle outState) {
		outState.putBoolean(STATE_RESOLVING_ERROR, resolvingError);
		return outState;
	}

	@Override
	public void onConnected(Bundle bundle) {
		Location location = LocationServices.FusedLocationApi.getLastLocation(
				googleApiClient);
		if (location != null) {
			lastKnownLocation = location;

			com.velvevel.jobseeker.utilities.Location sajLocation = com.velvevel.jobseeker.utilities.Location
					.fromAndroidLocation(location);
			PreferenceUtility.setToSharedPreferences(activity, "pref_location", sajLocation);
		} else {

			// With no cached fix, updates are requested every 10 s and at most every 3 s;
			// onLocationChanged cancels them after the first result.
			LocationRequest locationRequest = new LocationRequest();
			locationRequest.setInterval(10000);
			locationRequest.setFastestInterval(3000);
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			LocationServices.FusedLocationApi.requestLocationUpdates(
					googleApiClient, locationRequest, this);

			// Until that update arrives, the persisted location is used, rebuilt as an Android
			// Location with only latitude and longitude.
			if (PreferenceUtility.getFromSharedPreferences(activity, "pref_location",
					com.velvevel.jobseeker.utilities.Location.class) != null) {
				com.velvevel.jobseeker.utilities.Location sajLocation = PreferenceUtility
						.getFromSharedPreferences(activity, "pref_location",
								com.velvevel.jobseeker.utilities.Location.class);
				Location locationToUse = new Location("sajPref");
				locationToUse.setLatitude(sajLocation.getLatitude());
				locationToUse.setLongitude(sajLocation.getLongitude());
				lastKnownLocation = locationToUse;
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Only one resolution runs at a time; the flag is set before it starts, so a failure that
		// arrives meanwhile is ignored.
		if (!resolvingError) {
			if (result.hasResolution()) {
				try {
					resolvingError = true;
					result.startResolutionForResult(activity,
							REQUEST_RESOLVE_ERROR);
				} catch (IntentSender.SendIntentException e) {
					// If the resolution intent cannot be sent, the connection is simply retried.
					googleApiClient.connect();
				}
			} else {
				resolvingError = true;
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onLocationChanged(Location location) {
		// The first fix cancels the request made in onConnected.
		lastKnownLocation = location;
		LocationServices.FusedLocationApi.removeLocationUpdates(
				googleApiClient, this);
	}

	private synchronized void buildGoogleApiClient() {
		googleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
	}

	public static Location getLastKnownLocation() {
		return lastKnownLocation;
	}

	/**
	 * Can return null if no location found.
	 * 
	 * @return current location or null if no location found
	 */
	public Location getLocation() {
		// Asks the client directly. A non-null result refreshes both the static field and the
		// persisted copy; otherwise the persisted copy is used if present. With neither, the
		// previous static value, possibly null, is returned.
		Location location = LocationServices.FusedLocationApi.getLastLocation(
				googleApiClient);

		if (location != null) {

			lastKnownLocation = location;

			com.velvevel.jobseeker.utilities.Location sajLocation = com.velvevel.jobseeker.utilities.Location
					.fromAndroidLocation(location);
			PreferenceUtility.setToSharedPreferences(activity, "pref_location", sajLocation);
		} else {
			com.velvevel.jobseeker.utilities.Location sajLocation = PreferenceUtility
					.getFromSharedPreferences(activity, "pref_location",
							com.velvevel.jobseeker.utilities.Location.class);
			if (sajLocation != null) {
				Location locationToUse = new Location("sajPref");
				locationToUse.setLatitude(sajLocation.getLatitude());
				locationToUse.setLongitude(sajLocation.getLongitude());
				lastKnownLocation = locationToUse;
			}
		}

		return lastKnownLocation;
	}
}

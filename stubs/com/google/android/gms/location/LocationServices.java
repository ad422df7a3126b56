// Stand-in for play-services-location's LocationServices, taking the served class's place because the served API
// connects to the Play services app, which Robolectric lacks. API's client connects on this machine, and
// FusedLocationApi and SettingsApi answer from Android's LocationManager (see LocalLocations, SettingsClient)
// through the connected GoogleApiClient's context. Requests through a PendingIntent are not supported here.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.LocalApi;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.Collections;

/**
 * Answers every call at once with a result that is already complete, where the public API's
 * results wait on its connection to Play services.
 */
public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = LocalApi.create("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            return LocalLocations.last(client.getContext());
        }

        @Override
        public LocationAvailability getLocationAvailability(GoogleApiClient client) {
            return LocalLocations.availability(client.getContext());
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            return requestLocationUpdates(client, request, listener, null);
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
            LocalLocations.request(client.getContext(), listener, request, listener::onLocationChanged, looper);
            return done(CommonStatusCodes.SUCCESS);
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
            LocalLocations.request(client.getContext(), callback, request,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
            return done(CommonStatusCodes.SUCCESS);
        }

        // The public API delivers updates through the PendingIntent; this stub delivers none and
        // answers DEVELOPER_ERROR, and removal by PendingIntent below does the same.
        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent intent) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            LocalLocations.remove(client.getContext(), listener);
            return done(CommonStatusCodes.SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
            LocalLocations.remove(client.getContext(), callback);
            return done(CommonStatusCodes.SUCCESS);
        }

        // Mock mode and mock locations, which the public API supports, are refused here with
        // DEVELOPER_ERROR.
        @Override
        public PendingResult<Status> setMockMode(GoogleApiClient client, boolean mockMode) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

        @Override
        public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

        // Nothing is batched here, so the flush only reports success, where the public API first
        // delivers held locations.
        @Override
        public PendingResult<Status> flushLocations(GoogleApiClient client) {
            return done(CommonStatusCodes.SUCCESS);
        }
    };

    public static final SettingsApi SettingsApi = (client, request) -> PendingResults.immediatePendingResult(settings(client.getContext()));

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    static LocationSettingsResult settings(Context context) {
        return new LocationSettingsResult(LocalLocations.enabled(context) ? Status.RESULT_SUCCESS
                : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE));
    }

    private static PendingResult<Status> done(int code) {
        return PendingResults.immediatePendingResult(new Status(code));
    }
}

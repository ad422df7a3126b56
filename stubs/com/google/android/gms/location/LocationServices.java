// Stand-in for play-services-location's LocationServices, taking the served class's place because the served API
// connects to the Play services app, which Robolectric lacks. API's client connects on this machine, and
// FusedLocationApi and SettingsApi answer from Android's LocationManager (see LocalLocations, SettingsClient)
// through the connected GoogleApiClient's context. Requests through a PendingIntent are not supported here.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    return new LocalClient(looper, callbacks);
                }
            }, new Api.ClientKey<>());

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

        @Override
        public PendingResult<Status> setMockMode(GoogleApiClient client, boolean mockMode) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

        @Override
        public PendingResult<Status> setMockLocation(GoogleApiClient client, Location location) {
            return done(CommonStatusCodes.DEVELOPER_ERROR);
        }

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

    private static final class LocalClient implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connection;
        private boolean connected;

        LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks connection) {
            handler = new Handler(looper);
            this.connection = connection;
        }

        /** Connects at once, reporting on the GoogleApiClient's thread as a bound service would. */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connected = true;
            handler.post(() -> {
                callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                connection.onConnected(null);
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "local"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}

// Part of the location stand-ins (FusedLocationProviderClient, SettingsClient, LocationServices), which take the
// served classes' place because those ask the Play services app, which Robolectric lacks, and never answer. This
// answers from Android's LocationManager: the newest last-known fix of the enabled providers, and updates from
// each enabled provider (passive left out) as the LocationRequest asks, until its number of updates or its
// expiration runs out. Updates are kept by the caller's listener or callback so they can be removed.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

final class LocalLocations {
    private static final Map<Object, android.location.LocationListener> active = new HashMap<>();

    static Location last(Context context) {
        Location newest = null;
        LocationManager manager = manager(context);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    static boolean enabled(Context context) {
        LocationManager manager = manager(context);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    static LocationAvailability availability(Context context) {
        return new LocationAvailability(enabled(context) ? 0 : 1000, 1, 1, SystemClock.elapsedRealtimeNanos(), null);
    }

    static void request(Context context, Object key, LocationRequest request, Consumer<Location> deliver, Looper looper) {
        LocationManager manager = manager(context);
        remove(context, key);
        android.location.LocationListener listener = new android.location.LocationListener() {
            private int left = request.getNumUpdates();

            @Override
            public void onLocationChanged(Location location) {
                if (left <= 0 || SystemClock.elapsedRealtime() > request.getExpirationTime()) {
                    remove(context, key);
                    return;
                }
                if (--left == 0) remove(context, key);
                deliver.accept(location);
            }
        };
        synchronized (active) {
            active.put(key, listener);
        }
        Looper on = looper != null ? looper : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        try {
            for (String provider : manager.getProviders(true)) {
                if (provider.equals(LocationManager.PASSIVE_PROVIDER)) continue;
                manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, on);
            }
        } catch (SecurityException e) {
            remove(context, key);
            throw e;
        }
    }

    static void remove(Context context, Object key) {
        android.location.LocationListener listener;
        synchronized (active) {
            listener = active.remove(key);
        }
        if (listener != null) manager(context).removeUpdates(listener);
    }

    private static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}

// Stand-in for play-services-location's FusedLocationProviderClient, taking the served class's place because the
// served client asks the Play services app, which Robolectric lacks, and never answers: this one answers from
// Android's LocationManager (see LocalLocations). Results come as completed Tasks; missing permission fails them
// with the SecurityException.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public FusedLocationProviderClient(Activity activity) {
        this((Context) activity);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(LocalLocations.last(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            LocalLocations.request(context, callback, request,
                    location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocalLocations.remove(context, callback);
        return Tasks.forResult(null);
    }
}

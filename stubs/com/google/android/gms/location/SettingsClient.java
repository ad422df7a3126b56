// Stand-in for play-services-location's SettingsClient, taking the served class's place because the served client
// asks the Play services app, which Robolectric lacks, and never answers. Settings are satisfied when Android's GPS
// or network provider is on; otherwise the Task fails with SETTINGS_CHANGE_UNAVAILABLE, as there is no Play
// services dialog to turn location on.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public SettingsClient(Activity activity) {
        this((Context) activity);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationSettingsResult result = LocationServices.settings(context);
        if (!result.getStatus().isSuccess()) return Tasks.forException(new ApiException(result.getStatus()));
        LocationSettingsResponse response = new LocationSettingsResponse();
        response.setResult(result);
        return Tasks.forResult(response);
    }
}

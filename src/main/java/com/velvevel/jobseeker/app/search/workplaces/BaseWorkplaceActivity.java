package com.velvevel.jobseeker.app.search.workplaces;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velvevel.jobseeker.app.Activity;

/**
 * Base of the workplace picker: it asks for the location permission, learns the phone's last
 * location once it has it, and adds, finds and removes the screen's fragments by tag.
 */
public abstract class BaseWorkplaceActivity extends Activity {
    private static final int REQUEST_LOCATION_PERMISSION = 300;

    /**
     * The phone's last location; null until onLocationReceived brings one.
     */
    protected Location lastKnownLocation;

    /**
     * The permission is checked once the screen and the fragments it added have been created, so
     * a map added in onCreate is asked for before the location is.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (hasLocationPermission())
            onLocationPermissionGranted();
        else
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_PERMISSION && hasLocationPermission())
            onLocationPermissionGranted();
    }

    /**
     * Asks for the phone's last location, which onLocationReceived gets when there is one.
     */
    protected void onLocationPermissionGranted() {
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null)
                    onLocationReceived(location);
            }
        });
    }

    protected void onLocationReceived(Location lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).commit();
    }

    protected Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected void removeFragmentByTag(String tag) {
        Fragment fragment = getFragmentByTag(tag);
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Owns one static GoogleApiClient for the location API and offers static helpers that start the
 * service, retry the connection and read the last known location. onCreate builds the client,
 * onStartCommand connects it, and onDestroy disconnects and clears it, so the static helpers see
 * null whenever no service instance is alive. A failed connection becomes a
 * GooglePlayFailureBroadcast with its error code on the app Bus. Success is only logged, while a
 * suspension is logged and triggers a reconnect.
 */
package com.velvevel.jobseeker.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.velvevel.jobseeker.utilities.Location;
import com.velvevel.jobseeker.utilities.bus.Bus;
import com.velvevel.jobseeker.utilities.bus.broadcasts.GooglePlayFailureBroadcast;

public class GoogleApiService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GoogleApiService";
    private static boolean intentInProgress;
    /**
     * Shared by the service instance and the static helpers; it is null before onCreate and after
     * onDestroy.
     */
    private static GoogleApiClient googleApiClient;

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }

    @Override
    public void onCreate(){
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onDestroy(){
        if(googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
        googleApiClient = null;
        Log.i(TAG, "Service stopped.");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if(googleApiClient != null)
            googleApiClient.connect();
        Log.i(TAG, "Service started.");
        // With START_NOT_STICKY the system does not recreate a killed service, so the client stays
        // null until startService is called again.
        return START_NOT_STICKY;
    }

    private static void startService(Context context){
        Intent intent = new Intent(context, GoogleApiService.class);
        context.startService(intent);
    }

    /**
     * Reconnects directly only when a client exists and is neither connected nor connecting. In
     * every other case, including a missing client, it starts the service, and onStartCommand
     * calls connect on any client it finds.
     */
    public static void retryConnection(Context context){
        if(googleApiClient != null && !googleApiClient.isConnected() && !googleApiClient.isConnecting()){
            intentInProgress = false;
            googleApiClient.connect();
        } else
            startService(context);
    }

    @Override
    public void onConnected(Bundle bundle){
        Log.i(TAG, "GoogleApiClient connected.");
    }

    @Override
    public void onConnectionSuspended(int i){
        if(googleApiClient != null)
            googleApiClient.connect();
        Log.i(TAG, "GoogleApiClient suspended.");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result){
        GooglePlayFailureBroadcast broadcast = new GooglePlayFailureBroadcast();
        broadcast.setErrorCode(result.getErrorCode());
        Bus.getInstance().post(broadcast);
        Log.i(TAG, "GoogleApiClient failed.");
    }

    public static Location getLastLocation(Context context){
        Location location = null;
        // If the client is not connected yet, this call only starts a connection and returns null;
        // a location is read only once the client is connected.
        if(googleApiClient != null){
            if(!googleApiClient.isConnected())
                googleApiClient.connect();
            else
                location = getLastLocation(googleApiClient);
        } else {
            // startService only queues the start, so onCreate has not run yet and the static
            // client is still null; this branch therefore returns null.
            startService(context);
            location = getLastLocation(googleApiClient);
        }
        return location;
    }

    public static Location getLastLocation(GoogleApiClient client){
        Location location = null;
        if(client != null){
            android.location.Location androidLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            location = Location.fromAndroidLocation(androidLocation);
        }
        return location;
    }
}

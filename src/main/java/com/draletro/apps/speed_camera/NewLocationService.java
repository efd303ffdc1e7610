/*
 * Tracks the device's speed through the fused location provider while the service is started.
 * onStartCommand builds a high-accuracy request (2000 ms interval, 1000 ms fastest) and connects a
 * GoogleApiClient. onConnected then registers this service for updates, and each onLocationChanged
 * records the first and latest fixes and writes the current speed in km/h to a static field.
 * Clients can bind and obtain the instance through LocalBinder. onDestroy removes updates,
 * disconnects, and clears the stored locations and distance.
 */
package com.draletro.apps.speed_camera;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.media.Ringtone;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class NewLocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mCurrentLocation, startLocation, endLocation;
    Ringtone r;
    String TAG = "LocationService___";
    private static final long INTERVAL = 2000;
    private static final long FASTEST_INTERVAL = 1000;
    /**
     * Static, so the latest value is shared across instances and read through the class name;
     * onDestroy does not reset it.
     */
    public static double speed, maxSpeed;
    static double distance;
    Location lStart, lEnd;
    SaveValue saveValue;

    @Override
    public void onCreate() {
        super.onCreate();
        saveValue = new SaveValue(getApplicationContext());
        Log.d(TAG, "onCreate: servise create");

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    private final IBinder mBinder = new LocalBinder();

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public NewLocationService getService() {
            // Return this instance so clients can call public methods
            return NewLocationService.this;
        }
    }



    /**
     * Must run before the client connects, because onConnected hands mLocationRequest to the
     * provider.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Connecting is asynchronous; updates are requested only once onConnected is called.
        mGoogleApiClient.connect();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnected(Bundle bundle) {

        try {
            // Without location permission this throws SecurityException, which is swallowed. The
            // service then gets no fixes, and speed keeps its previous value.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } catch (SecurityException e) {

        }
    }

    protected void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } catch (SecurityException e) {

        }
    }

    /**
     * Works only on a connected client, which is why onDestroy checks isConnected before calling
     * it.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        distance = 0;
    }



    @Override

    public void onLocationChanged(Location location) {

        Log.d(TAG, "onLocationChanged: ==================== ");

        mCurrentLocation = location;

        // The first fix fills both the start and end slots; later fixes move only the end.
        // Example: fixes A, B, C leave startLocation at A and endLocation at C.
        if (startLocation == null) {

            startLocation = mCurrentLocation;
            endLocation = mCurrentLocation;

        } else {

            endLocation = mCurrentLocation;
        }

        if (lStart == null) {
            lStart = mCurrentLocation;
            lEnd = mCurrentLocation;
        } else {

            lEnd = mCurrentLocation;
        }

            // m/s to km/h
            speed = (location.getSpeed() * 18) / 5;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind:  sevices");
        return super.onUnbind(intent);

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {


    }

    @Override
    public void onConnectionSuspended(int i) {


    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ===");
        super.onDestroy();
        // Updates can only be removed from a connected client. A service that was only bound has
        // no client.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        lStart = null;
        lEnd = null;
        startLocation = null;
        endLocation = null;
        distance = 0;

    }
}

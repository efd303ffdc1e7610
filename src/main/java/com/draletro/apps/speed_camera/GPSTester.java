/*
 * Shows the device's live coordinates, a reverse-geocoded address and status icons for location
 * and network, alongside a compass dial. Location fixes reach locationListener, which writes the
 * coordinates at once and resolves the address on a worker thread before posting it back to the
 * UI. A Handler loop runs checkStatus; onResume starts it and onPause cancels it. checkStatus
 * refreshes the icons, calls getLocation again and picks the next delay: 10000 ms when network and
 * location are both on, 3000 ms otherwise. A refused permission is remembered in permissionDenied,
 * so the repeated getLocation calls stop asking.
 */
package com.draletro.apps.speed_camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Locale;

public class GPSTester extends BaseActivity implements View.OnClickListener {
    private Compass compass;
    private TextView address, latlong;
    private ImageView gpsActive, refresh, satlite,ok;
    private AdView mAdView;
    private LocationManager locationManager;
    private static final String TAG = "GPSTesterAc";
    private static final int PERMISSION_CODE = 100;
    boolean locationNull = false;
    /**
     * Delay in ms before the next checkStatus run. checkStatus rewrites it, and the runnable reads
     * it only after that call, so each new value governs the following tick.
     */
    int repeat_time = 3000;
    /**
     * Set by a refresh tap and cleared 3000 ms after a checkStatus run.
     */
    boolean refreshAgain = false;
    /**
     * Becomes true once the user refuses the permission request. After that, getLocation returns
     * without asking, which keeps the periodic checkStatus calls from raising the dialog on every
     * tick.
     */
    boolean permissionDenied = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_tester);

        mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The banner is made visible only once an ad has actually loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Location callbacks are delivered through the main thread's message queue, so none can
        // reach the listener before onCreate has assigned latlong and address below.
        getLocation();

        compass = new Compass(this.getApplicationContext());
        compass.arrowView = findViewById(R.id.main_image_dial);
        address = findViewById(R.id.address);
        latlong = findViewById(R.id.latlong);

        gpsActive = findViewById(R.id.gps_status);
        ok = findViewById(R.id.ok);
        satlite = findViewById(R.id.satlite);
        refresh = findViewById(R.id.refresh);


        // Taps on these three views all go to onClick, which switches on the view id; satlite gets
        // no listener.
        gpsActive.setOnClickListener(this);
        refresh.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public void onResume() {

        if (mAdView != null) {
            mAdView.resume();
        }
        // The first status check runs repeat_time ms after the screen resumes.
        handler.postDelayed(runnable, repeat_time);

        try {
            compass.start();
            super.onResume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // locationManager is still null if permission was never granted, because getLocation
        // returns before assigning it. Removing the listener stops fixes from arriving after the
        // screen is gone.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onPause() {

        if (mAdView != null) {
            mAdView.pause();
        }

        try {
            compass.stop();
            super.onPause();
        } catch (Exception e) {
        }
        // Stops the status loop that onResume posted.
        handler.removeCallbacks(runnable);
    }



    @Override
    public void onStart() {
        // Paired with compass.stop in onStop; onResume and onPause make a second start and stop
        // pair.
        compass.start();
        super.onStart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        compass.stop();
        super.onStop();
    }

    /**
     * If neither fine nor coarse permission is granted, this asks for both, unless the user has
     * denied them on this screen, and returns. onRequestPermissionsResult calls it again once
     * permission is given. The network provider is preferred over GPS. Updates come at most every
     * 1000 ms and only after 10 m of movement.
     */
    private void getLocation() {
        // Request for permissions ONLY IF NOT ALREADY GRANTED
        if (!Utils.isLocationPermissionGranted(this)) {
            if (!permissionDenied) {
                // The request is tagged with PERMISSION_CODE so that onRequestPermissionsResult
                // can recognise the answer.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_CODE);
            }
            return;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, locationListener);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, locationListener);
        } else {
            // With both providers off, no listener is registered. Because checkStatus can call
            // this on every tick, the toast can reappear until a provider is enabled.
            Toast.makeText(this, getString(R.string.no_wifi_location), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first address line followed directly by the locality, with no separator. Returns
     * "" when nothing could be resolved. Geocoder lookups block the calling thread, so the listener
     * calls this off the main thread.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        try{
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            try {
                // At most one result is asked for, so only index 0 is read below. An empty list
                // makes get(0) throw, and the inner catch leaves strAdd as "".
                List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
                if (addresses != null) {
                    StringBuilder strAddress = new StringBuilder("");

                    // Example: line "12 High St" and locality "Leeds" give "12 High StLeeds".
                    strAddress.append(addresses.get(0).getAddressLine(0));
                    strAddress.append(addresses.get(0).getLocality());


                    strAdd = strAddress.toString();

                } else {
                    Log.w(TAG, "My Current loction address,No Address returned!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w("", "My Current loction address,Canont get Address!");
            }
        }catch (Exception e){

        }

        return strAdd;
    }

    /*----------Listener class to get coordinates ------------- */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            try {
                // The coordinates appear before any lookup; for example, 51.5 and -0.12 show as
                // "51.5 , -0.12".
                latlong.setText(location.getLatitude() + " , " + location.getLongitude());
                // Each location fix starts a new thread for the blocking geocoder call.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String completeAddress = getCompleteAddressString(location.getLatitude(), location.getLongitude());
                        // Views may only be changed on the UI thread, so the result is posted back
                        // before address is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (completeAddress.equals("")) {

                                    address.setText(getString(R.string.service_not_found));
                                } else {
                                    address.setText(completeAddress);
                                }
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                // If showing the coordinates or starting the thread throws, the address field
                // falls back to the not-found text.
                address.setText(getString(R.string.service_not_found));
            }
        }


        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
    Handler handler = new Handler();
    /**
     * Re-posts itself after every check, forming the loop that onResume starts and onPause
     * cancels.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkStatus();
            handler.postDelayed(runnable, repeat_time);
        }
    };

    /**
     * Sets icons, texts and repeat_time from the current network and location state. Trace: with
     * network and location on, getLocation is called again, the active icons show, and the next
     * check comes in 10000 ms. With network off, both text views show dashes and the next check
     * comes in 3000 ms.
     */
    private void checkStatus() {

        if (Utils.isNetworkAvailable(getApplicationContext())) {
            if (Utils.isLocationEnabled(getApplicationContext())) {
                // Calling this on every tick means location updates begin once permission is
                // granted or a provider is switched on later.
                getLocation();
                repeat_time = 10000;
                if (locationNull) {
                    gpsActive.setImageResource(R.drawable.gps_disable);
                } else {
                    gpsActive.setImageResource(R.drawable.gps_active);
                }
                satlite.setImageResource(R.drawable.satelite);
            } else {
                gpsActive.setImageResource(R.drawable.gps_disable_by_moblie);
                satlite.setImageResource(R.drawable.stalite_disable);
                address.setText("--  --");
                latlong.setText("--  --");
                repeat_time = 3000;
            }
        } else {
            gpsActive.setImageResource(R.drawable.gps_disable_by_moblie);
            satlite.setImageResource(R.drawable.stalite_disable);
            address.setText("--  --");
            latlong.setText("--  --");
            repeat_time = 3000;
        }


        // CHECK CONNECTION
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ok.setImageResource(R.drawable.ok);
        } else {
            ok.setImageResource(R.drawable.no);
        }


        // Reset Again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshAgain = false;
            }
        }, 3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                Utils.openWifi(getApplicationContext());
                break;
            case R.id.gps_status:
                openLocation();
                break;
            case R.id.refresh:
                // Without a network, refresh only shows the no-internet toast and checks nothing.
                if(Utils.isNetworkAvailable(getApplicationContext())){
                    if (refreshAgain) {
                        Toast.makeText(getApplicationContext(), getString(R.string.refresh), Toast.LENGTH_SHORT).show();
                    } else {
                        refreshAgain = true;
                    }
                    checkStatus();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    private void openLocation() {

        // Opens the system location settings; the first checkStatus tick after the user returns
        // picks up any change.
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Only the first result, fine location, decides whether location starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    permissionDenied = true;
                    Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}

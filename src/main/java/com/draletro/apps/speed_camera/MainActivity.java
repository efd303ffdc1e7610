/*
 * Runs the speed screen. onCreate starts NewLocationService once location permission is held, or
 * asks for it first. A main-thread Handler then redraws the screen every second between onResume
 * and onPause, reading the static speed the service sets, and onDestroy stops the service. The
 * speed and the warning come only from NewLocationService.speed and SaveValue, so the screen can
 * lag a change by up to one second.
 */
package com.draletro.apps.speed_camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Radar camera screen: runs NewLocationService, shows the speed it publishes and warns while the
 * speed warning is on and the speed is over the saved limit.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Ties the prompt in startLocationService to the check in onRequestPermissionsResult; the
     * tests pass 100 directly.
     */
    private static final int PERMISSION_CODE = 100;
    private TextView speedText, warningText;
    private SaveValue saveValue;
    Handler handler = new Handler();
    /**
     * Refreshes the screen every second while it is in front.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showSpeed();
            // Reposts itself, so a single post in onResume keeps the loop going until onPause
            // removes it.
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        speedText = findViewById(R.id.speed);
        warningText = findViewById(R.id.speed_warning);
        saveValue = new SaveValue(getApplicationContext());
        startLocationService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses post rather than postDelayed, so the speed is drawn at once when the screen comes
        // back.
        handler.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the loop; without this the runnable would keep reposting and updating the screen
        // while it is paused.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in startLocationService; if permission was never given, no
        // service was started.
        stopService(new Intent(this, NewLocationService.class));
    }

    /**
     * Asks for fine and coarse location when neither is granted; onRequestPermissionsResult calls
     * it again once permission is given.
     */
    private void startLocationService() {
        if (!Utils.isLocationPermissionGranted(this)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_CODE);
            return;
        }
        startService(new Intent(this, NewLocationService.class));
    }

    private void showSpeed() {
        double speed = NewLocationService.speed;
        // Math.round gives whole km/h, so 36.4 shows as 36 and 36.5 as 37.
        speedText.setText(getString(R.string.speed_kmh, Math.round(speed)));
        // Warns only when the switch is on and the speed is strictly above the limit. At 36 km/h,
        // a limit of 30 warns, while a limit of 100 or a switched-off warning does not.
        boolean over = saveValue.getWarning() && speed > saveValue.getWarningLimit();
        warningText.setVisibility(over ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE) {
            // Only the first grant result is read, which belongs to fine location, the first
            // permission requested. An empty or denied result shows the toast instead.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationService();
            } else {
                Toast.makeText(this, "Deny causes some function cannot work!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

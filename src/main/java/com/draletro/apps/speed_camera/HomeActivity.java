/*
 * Shows the home layout and routes taps on its GPS-tester and settings views to those screens. The
 * activity itself is the click listener for both views, and onClick tells them apart by view id.
 */
package com.draletro.apps.speed_camera;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher screen: holds the SecondFragment menu and opens the GPS tester and the settings.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.open_gps_tester).setOnClickListener(this);
        findViewById(R.id.open_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two registered in onCreate matches no case and starts nothing.
        switch (v.getId()) {
            case R.id.open_gps_tester:
                startActivity(new Intent(this, GPSTester.class));
                break;
            case R.id.open_setting:
                startActivity(new Intent(this, Setting.class));
                break;
        }
    }
}

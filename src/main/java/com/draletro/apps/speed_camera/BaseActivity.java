package com.draletro.apps.speed_camera;

import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of the app's screens that extend it; it adds nothing to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}

/*
 * Turns a typed place into a Google Maps directions link and saves it, so the field is filled in
 * the next time the screen opens. onCreate reads the stored destination through SaveValue. onClick
 * refuses empty text, saves the place, then starts a VIEW intent on the maps URL.
 */
package com.draletro.apps.speed_camera.routeFinder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.draletro.apps.speed_camera.R;
import com.draletro.apps.speed_camera.SaveValue;

/**
 * Route finder: opens the route to the entered destination in the maps app and keeps it as the
 * past destination, which the field shows when the screen opens.
 */
public class Route_find extends AppCompatActivity implements View.OnClickListener {
    private EditText destination;
    private SaveValue saveValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_find);
        saveValue = new SaveValue(getApplicationContext());
        destination = findViewById(R.id.destination);
        destination.setText(saveValue.getPastDestation());
        findViewById(R.id.find_route).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String place = destination.getText().toString();
        // Only a fully empty field is refused; text made only of spaces passes and is saved and
        // sent.
        if (place.equals("")) {
            Toast.makeText(this, getString(R.string.enter_destination), Toast.LENGTH_SHORT).show();
            return;
        }
        // The place is saved before the intent starts, so it is kept whatever happens when the
        // link is opened.
        saveValue.setPASTDESTATION(place);
        // Uri.encode keeps spaces and symbols inside the query value; for example, "New York"
        // becomes New%20York.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + Uri.encode(place))));
    }
}

/*
 * Settings screen for the over-speed warning. A switch turns the warning on or off and a dialog
 * sets its limit, and both are saved at once through SaveValue. onCreate fills the views from
 * stored values before attaching any listener. onClick also opens a help dialog, the app's store
 * page and a developer page.
 */
package com.draletro.apps.speed_camera;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class Setting extends AppCompatActivity implements View.OnClickListener {

    private Switch mySwitch;
    private LinearLayout limitMaxLayout;
    private SaveValue saveValue;
    TextView maxSpeedText, help, rate ,more;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        saveValue = new SaveValue(getApplicationContext());

        mySwitch = findViewById(R.id.switch1);
        limitMaxLayout = findViewById(R.id.limitMaxLayout);
        maxSpeedText = findViewById(R.id.maxSpeedText);
        help = findViewById(R.id.help);
        rate = findViewById(R.id.rate);
        more = findViewById(R.id.more);
        // The stored state is restored before the change listener is attached, so restoring it
        // does not write it straight back.
        mySwitch.setChecked(saveValue.getWarning());
        // Shows 100 when no limit has been saved yet.
        maxSpeedText.setText(String.valueOf(saveValue.getWarningLimit()));

        limitMaxLayout.setOnClickListener(this);
        help.setOnClickListener(this);
        rate.setOnClickListener(this);
        more.setOnClickListener(this);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveValue.setWarning(isChecked);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.limitMaxLayout:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                // Inflated with a null parent because the AlertDialog provides the window.
                View view = Setting.this.getLayoutInflater().inflate(R.layout.dialog, null);
                alert.setView(view);
                // The dialog is created before the button listener is set, so the listener can
                // dismiss this exact dialog.
                final AlertDialog alertDialog = alert.create();

                final EditText editText = view.findViewById(R.id.editText);

                view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty field is refused with a toast, and the dialog stays open.
                        if(editText.getText().toString().equals("")){

                            Toast.makeText(Setting.this, "Please enter speed limit!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int value = Integer.valueOf(editText.getText().toString());

                        // 0 and anything above 240 are refused and the dialog stays open. For
                        // example, 250 is refused, while 120 is saved, shown beside the option,
                        // and the dialog closes.
                        if(value == 0 ||value > 240) {
                            Toast.makeText(Setting.this, "Please enter valid speed limit!", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        saveValue.setWarningLimit(value);
                        maxSpeedText.setText(String.valueOf(value));
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                break;

            case R.id.help:
                Dialog settingSdialog = new Dialog(Setting.this, R.style.DialogSlideAnim1);
                settingSdialog.setContentView(R.layout.dialog_help);
                // A transparent window background leaves only the help layout's own drawing
                // visible.
                settingSdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                settingSdialog.show();
                break;

            case R.id.rate:
                try {
                    // The market: scheme needs an installed store app; without one, startActivity
                    // throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No app store: the store's web page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName())));
                }
                break;
            case R.id.more:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en")));
                break;

        }

    }
}
